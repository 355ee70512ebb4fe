/*
 * A message queue consumer that logs the content of each message it receives.
 */
package com.zenronix.pre.contest.common.impl.customer;

import com.ohaotian.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.ohaotian.plugin.mq.proxy.ProxyMessage;
import com.ohaotian.plugin.mq.proxy.ProxyMessageConsumer;
import com.ohaotian.plugin.mq.proxy.status.ProxyConsumerStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderTaskCustomer extends DefaultProxyMessageConfig implements ProxyMessageConsumer {
    private static final Logger log = LoggerFactory.getLogger(OrderTaskCustomer.class);
    @Override
    public ProxyConsumerStatus onMessage(ProxyMessage message) {
        // The content is joined into the log line, and the message gets no other processing here.
        log.info("消费者接收消息：" + message.getContent());
        return null;
    }
}
