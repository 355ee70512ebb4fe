/* 替身：外部包 com.ohaotian.plugin.mq 无仓库提供，此为进程内消息的最小实现 */
package com.ohaotian.plugin.mq.proxy;

import com.ohaotian.plugin.mq.proxy.status.ProxyConsumerStatus;

public interface ProxyMessageConsumer {

    ProxyConsumerStatus onMessage(ProxyMessage message);
}
