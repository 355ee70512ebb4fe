/* 替身：外部包 com.ohaotian.plugin.mq 无仓库提供，本项目未用到其取值 */
package com.ohaotian.plugin.mq.proxy.status;

public enum ProxyConsumerStatus {
}
