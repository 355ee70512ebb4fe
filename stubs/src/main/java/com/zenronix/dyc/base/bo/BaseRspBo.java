/* 替身：外部包 com.zenronix.dyc.base 无仓库提供，此为本项目所用成员的最小实现 */
package com.zenronix.dyc.base.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class BaseRspBo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String respCode;

    private String respDesc;
}
