/*
 * Serves the paged order list and sends one order as an in-process message. orderList turns an
 * optional product name into product ids, runs one paged order query, then loads the products and
 * users of that page in two batch lookups and merges them into each row by property name. sendMq
 * serializes the order from ordersMapper.qry() to JSON and sends it on the order-task subject.
 */
package com.zenronix.pre.contest.common.impl;

import com.alibaba.fastjson.JSON;
import com.ohaotian.plugin.db.Page;
import com.ohaotian.plugin.mq.proxy.ProxyMessage;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.zenronix.pre.contest.common.api.OrderListQryService;
import com.zenronix.pre.contest.common.bo.OrderListQryInfoBO;
import com.zenronix.pre.contest.common.bo.OrderListQryReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryRspBO;
import com.zenronix.pre.contest.dao.OrdersMapper;
import com.zenronix.pre.contest.dao.ProductMapper;
import com.zenronix.pre.contest.dao.UsersMapper;
import com.zenronix.pre.contest.po.OrderListQryInfoPO;
import com.zenronix.pre.contest.po.ProductPO;
import com.zenronix.pre.contest.po.UsersPO;
import com.zenronix.pre.contest.utils.Consts;
import com.zenronix.pre.contest.utils.RspBoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OrderListQryServiceImpl implements OrderListQryService {

    @Autowired
    private OrdersMapper ordersMapper;
    @Autowired
    private ProductMapper productMapper;
    @Autowired
    private UsersMapper usersMapper;
    @Autowired
    private ProxyMessageProducer proxyMessageProducer;

    @Override
    public OrderListQryRspBO orderList(OrderListQryReqBO reqBO) {
        OrderListQryInfoPO qryPO = new OrderListQryInfoPO();
        // 按商品名称过滤：先查出商品，未查到商品时不再查订单
        if (StringUtils.hasText(reqBO.getProductName())) {
            // productIds becomes a list, possibly empty, only when a name is given; it stays null
            // otherwise, and the next steps rely on telling null from empty.
            qryPO.setProductIds(productMapper.qryByName(reqBO.getProductName()).stream()
                    .map(ProductPO::getProductId).collect(Collectors.toList()));
        }
        // The mapper query fills this page's totals, and pageResponse copies its number, page
        // count and record count into the response.
        Page<OrderListQryInfoPO> page = new Page<>(reqBO.getPageNo(), reqBO.getPageSize());
        // Null ids mean no filter; an empty list means the name matched no product, so no order
        // can match and the query is skipped. The response then has no rows and, as the
        // name-filter test expects, 0 records.
        List<OrderListQryInfoPO> orders = qryPO.getProductIds() != null && qryPO.getProductIds().isEmpty()
                ? new ArrayList<>() : ordersMapper.qryList(qryPO, page);
        List<OrderListQryInfoBO> rows = new ArrayList<>();
        // Lookups run only for a non-empty page; ids are de-duplicated so each product and user is
        // fetched once per page.
        if (!orders.isEmpty()) {
            // 补充本页订单的商品名称、价格和用户名称
            Map<Long, ProductPO> products = productMapper.qryProductList(orders.stream()
                    .map(OrderListQryInfoPO::getProductId).distinct().collect(Collectors.toList()))
                    .stream().collect(Collectors.toMap(ProductPO::getProductId, Function.identity()));
            Map<Long, UsersPO> users = usersMapper.qryList(orders.stream()
                    .map(OrderListQryInfoPO::getUserId).distinct().collect(Collectors.toList()))
                    .stream().collect(Collectors.toMap(UsersPO::getUserId, Function.identity()));
            for (OrderListQryInfoPO order : orders) {
                OrderListQryInfoBO row = new OrderListQryInfoBO();
                // Copies the order fields whose names match the row (orderId, userId, productId,
                // orderStatus, orderTime, orderAmount); productIds has no row property and is not
                // copied.
                BeanUtils.copyProperties(order, row);
                // Adds productName, price and promotionPrice. productId is excluded because a
                // missing product is replaced by an empty ProductPO, whose null id would otherwise
                // overwrite the order's productId; the product fields then stay null.
                BeanUtils.copyProperties(products.getOrDefault(order.getProductId(), new ProductPO()), row, "productId");
                // Same pattern for the user: only userName is taken, and an unknown user leaves it
                // null without clearing userId.
                BeanUtils.copyProperties(users.getOrDefault(order.getUserId(), new UsersPO()), row, "userId");
                rows.add(row);
            }
        }
        return RspBoUtils.pageResponse(new OrderListQryRspBO(), rows, page);
    }

    /**
     * 发送最新一条订单到订单任务主题
     */
    @Override
    public void sendMq() {
        ProxyMessage message = new ProxyMessage();
        message.setSubject(Consts.ORDER_TASK_SUBJECT);
        // The message gets a subject and JSON content but no tags.
        message.setContent(JSON.toJSONString(ordersMapper.qry()));
        proxyMessageProducer.send(message);
    }
}
