/*
 * Holds one FINISHED_ORDERS row as nullable fields, one per column. A null id means the row has no
 * key yet; after an insert, FinishedOrdersDao writes the new row id back through setId.
 */
package com.tencent.mostlife.dao;

/**
 * Entity mapped to table "FINISHED_ORDERS", read and written by the hand-written FinishedOrdersDao
 * (greenDAO 2.1.0).
 */
public class FinishedOrder {

    private Long id;
    private String orderId;
    private String payCode;
    private Integer orderStatus;

    public FinishedOrder() {
    }

    /**
     * The arguments come in the column order that readEntity reads: id, orderId, payCode,
     * orderStatus.
     */
    public FinishedOrder(Long id, String orderId, String payCode, Integer orderStatus) {
        this.id = id;
        this.orderId = orderId;
        this.payCode = payCode;
        this.orderStatus = orderStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

}
