package com.jalrenix.app.service;

/**
 * Boolean that reads true at most once per setFlag call.
 */
public class OneShotFlag
{
    private boolean flag;

    /**
     * Returns the flag and clears it; a second call returns false.
     */
    public boolean consumeFlag()
    {
        boolean flagFlag = flag;
        flag = false;
        return flagFlag;
    }

    public void setFlag()
    {
        flag = true;
    }
}
