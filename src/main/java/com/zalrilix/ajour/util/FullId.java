package com.zalrilix.ajour.util;

/**
 * Pairs an id of any type with the customer property it belongs to.
 */
public class FullId<I> {

    private Integer CustomerPropertyId;
    private I Id;

    public Integer getCustomerPropertyId() {
        return CustomerPropertyId;
    }

    public void setCustomerPropertyId(Integer customerPropertyId) {
        CustomerPropertyId = customerPropertyId;
    }

    public I getId(){
        return Id;
    }

    public void setId(I id){
        this.Id =id;
    }
}
