/*
 * Holds an int employee flag and a client id string, both stored as set.
 */
package com.mimevik.app.mvp.model.result;

public class JudgeEmployeeResult
{
    /**
     * An int rather than a boolean. No values are checked here, and it is 0 when never set.
     */
    private int isEmployee;
    private String wxClientId;

    public int getIsEmployee()
    {
        return isEmployee;
    }

    public String getWxClientId()
    {
        return wxClientId;
    }

    public void setIsEmployee(int isEmployee)
    {
        this.isEmployee = isEmployee;
    }

    public void setWxClientId(String wxClientId)
    {
        this.wxClientId = wxClientId;
    }
}
