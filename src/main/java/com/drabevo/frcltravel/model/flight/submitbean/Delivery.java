/*
 * Carries how and where a booking's documents are delivered, with the address, contact, mobile
 * number and postal code all kept as strings.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class Delivery {
    /**
     * Only the value 1 is documented, and other values are stored without any check. Order has its
     * own deliType and deliAddress, and nothing in these classes keeps the two copies in step.
     */
    private String deliType; // 1:邮寄
    private String deliAddress;
    private String deliContact;
    private String deliContactmobile;
    private String deliZipcode; // 邮编

    public String getDeliType() {
        return deliType;
    }

    public void setDeliType(String deliType) {
        this.deliType = deliType;
    }

    public String getDeliAddress() {
        return deliAddress;
    }

    public void setDeliAddress(String deliAddress) {
        this.deliAddress = deliAddress;
    }

    public String getDeliContact() {
        return deliContact;
    }

    public void setDeliContact(String deliContact) {
        this.deliContact = deliContact;
    }

    public String getDeliContactmobile() {
        return deliContactmobile;
    }

    public void setDeliContactmobile(String deliContactmobile) {
        this.deliContactmobile = deliContactmobile;
    }

    public String getDeliZipcode() {
        return deliZipcode;
    }

    public void setDeliZipcode(String deliZipcode) {
        this.deliZipcode = deliZipcode;
    }

}
