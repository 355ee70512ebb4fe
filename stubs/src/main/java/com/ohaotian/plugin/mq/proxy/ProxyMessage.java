/* 替身：外部包 com.ohaotian.plugin.mq 无仓库提供，此为进程内消息的最小实现 */
package com.ohaotian.plugin.mq.proxy;

import lombok.Data;

import java.io.Serializable;

@Data
public class ProxyMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;

    private String tags;

    private String content;
}
