/*
 * Read-only service request record with ten private text fields, each exposed by a getter but with
 * no setter or constructor. Nothing in the class assigns them, so they hold values only when
 * something fills private fields reflectively; otherwise every getter returns null. Because the
 * fields are private, adding one also means adding its getter.
 */
package com.cyteza.hmis.winit.dataobject;

public class SRItem {



    public String getChannelId() {
        return channelId;
    }



    public String getFirstName() {
        return firstName;
    }



    public String getLastName() {
        return lastName;
    }



    public String getServiceType() {
        return serviceType;
    }



    public String getProductName() {
        return productName;
    }



    public String getProductModel() {
        return productModel;
    }



    public String getSerialNumber() {
        return serialNumber;
    }



    public String getWorkOrderCreatedDate() {
        return workOrderCreatedDate;
    }



    public String getWorkOrderNumber() {
        return workOrderNumber;
    }



    public String getWorkOrderStatus() {
        return workOrderStatus;
    }



    private String channelId;

    private String firstName;
    private String lastName;
    private String serviceType;
    private String productName;
    private String productModel;
    private String serialNumber;
    private String workOrderCreatedDate;
    private String workOrderNumber;
    private String workOrderStatus;
}
