/*
 * Single-field holder for an audit remark string, which is null until setAudit_remark is called.
 */
package com.kz.taozizhuan.processing.model;

public class AuditRemarkBean {

    private String audit_remark;

    public String getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(String audit_remark) {
        this.audit_remark = audit_remark;
    }
}
