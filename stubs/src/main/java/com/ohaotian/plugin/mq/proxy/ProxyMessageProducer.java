/* 替身：外部包 com.ohaotian.plugin.mq 无仓库提供，此为进程内消息的最小实现 */
package com.ohaotian.plugin.mq.proxy;

import java.util.List;

/**
 * 进程内发送：把消息交给订阅了该主题（及标签）的每个消费者
 */
public class ProxyMessageProducer {

    private final List<ProxyMessageConsumer> consumers;

    public ProxyMessageProducer(List<ProxyMessageConsumer> consumers) {
        this.consumers = consumers;
    }

    public void send(ProxyMessage message) {
        for (ProxyMessageConsumer consumer : consumers) {
            if (consumer instanceof DefaultProxyMessageConfig) {
                DefaultProxyMessageConfig config = (DefaultProxyMessageConfig) consumer;
                if (config.getSubject().equals(message.getSubject())
                        && ("*".equals(config.getTags()) || config.getTags().equals(message.getTags()))) {
                    consumer.onMessage(message);
                }
            }
        }
    }
}
