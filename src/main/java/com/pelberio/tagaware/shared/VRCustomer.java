package com.pelberio.tagaware.shared;

/**
 * Plain holder for the customer entry of customers.json that matches the build (Name,
 * Description, Website). The description stays "" until an entry is loaded.
 */
public class VRCustomer {

    private String mName = "";
    private String mDescription = "";
    private String mWebsite = "";

    public void setName(String value) { mName = value; }

    public String getDescription() { return mDescription; }
    public void setDescription(String value) { mDescription = value; }

    public void setWebsite(String value) { mWebsite = value; }
}
