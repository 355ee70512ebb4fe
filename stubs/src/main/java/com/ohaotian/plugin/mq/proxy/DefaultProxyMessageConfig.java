/* 替身：外部包 com.ohaotian.plugin.mq 无仓库提供，此为进程内消息的最小实现 */
package com.ohaotian.plugin.mq.proxy;

import lombok.Data;

/**
 * 消费者订阅的主题与标签，标签为 * 时接收该主题的所有标签
 */
@Data
public class DefaultProxyMessageConfig {

    private String subject;

    private String tags;
}
