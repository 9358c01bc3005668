/*
 * Pairs an integer request id with a request type name and prints both in a bracketed form.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_SRRequestTypeList {

    /**
     * Reads 0 until set; All_SRList holds RequestId as a String, so matching the two needs a
     * conversion.
     */
    private int RequestId;

    private String RequestType;

    public int getRequestId ()
    {
        return RequestId;
    }

    public void setRequestId (int RequestId)
    {
        this.RequestId = RequestId;
    }

    public String getRequestType ()
    {
        return RequestType;
    }

    public void setRequestType (String RequestType)
    {
        this.RequestType = RequestType;
    }

    @Override
    public String toString()
    {
        // With RequestId 3 and RequestType "A" this returns "ClassPojo [RequestId = 3, RequestType
        // = A]".
        return "ClassPojo [RequestId = "+RequestId+", RequestType = "+RequestType+"]";
    }
}
