/*
 * Starts the Spring Boot application, scanning every com.zenronix package with async execution
 * enabled. It registers the paging interceptor for mapper queries, an in-process message producer
 * and the order-task customer. The producer is built over the list of every ProxyMessageConsumer
 * bean Spring finds, so OrderListQryServiceImpl.sendMq reaches consumers through it.
 */
package com.zenronix.pre.contest;

import com.ohaotian.plugin.db.PageInterceptor;
import com.ohaotian.plugin.mq.proxy.ProxyMessageConsumer;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.zenronix.pre.contest.common.impl.customer.OrderTaskCustomer;
import com.zenronix.pre.contest.utils.Consts;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;

@SpringBootApplication(scanBasePackages = "com.zenronix")
@EnableAsync
public class ContestApplication {

    public static void main(String[] args) {
        SpringApplication.run(ContestApplication.class, args);
    }

    /**
     * mapper 查询分页
     */
    @Bean
    public PageInterceptor pageInterceptor() {
        return new PageInterceptor();
    }

    /**
     * Spring fills the list with all ProxyMessageConsumer beans in the context when it creates the
     * producer.
     */
    @Bean
    public ProxyMessageProducer proxyMessageProducer(List<ProxyMessageConsumer> consumers) {
        return new ProxyMessageProducer(consumers);
    }

    /**
     * 订阅订单任务主题的所有标签
     */
    @Bean
    public OrderTaskCustomer orderTaskCustomer() {
        OrderTaskCustomer orderTaskCustomer = new OrderTaskCustomer();
        orderTaskCustomer.setSubject(Consts.ORDER_TASK_SUBJECT);
        orderTaskCustomer.setTags("*");
        return orderTaskCustomer;
    }
}
