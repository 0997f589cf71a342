/*
 * Checks that start and end session flags alternate, comparing each object with the previously
 * checked one through static fields shared by all instances, so results depend on call order.
 */
package com.igaworks.impl;

import android.util.Log;

public class SessionTrackingIntegration {
    public int StartSession;
    public int EndSession;
    public class InputValue {
        public static final int ZERO = 0;
        public static final int ONE = 1;
    }
    public class ValidState {
        public static final int VALID = 0;
    }
    private static int pre_StartSession;
    private static int pre_EndSession;
    public SessionTrackingIntegration(int startSession, int endSession) {
        
        // Accepts only (0,0), (1,0) or (0,1); anything else is logged and stored as (0,0).
        if(startSession > InputValue.ONE || startSession < InputValue.ZERO || endSession > InputValue.ONE || endSession < InputValue.ZERO || 
                (startSession == InputValue.ONE && endSession == InputValue.ONE)) { Log.w("IGAW_QA", "SessionTrackingIntegration: Invalid object"); StartSession = InputValue.ZERO; EndSession = InputValue.ZERO; return; }
            this.StartSession = startSession;
            this.EndSession = endSession;
    }
    //return scalar product
    private int scalarProduct(SessionTrackingIntegration s) {
        return pre_StartSession * s.StartSession + pre_EndSession * s.EndSession;
    }
    
    public boolean validSessionIntegration() {
        boolean ret = false;
        // Previous (1,0) and current (1,0) give 1, rejecting two starts in a row; (1,0) then (0,1)
        // gives 0 and passes.
        if((pre_StartSession == InputValue.ZERO && pre_EndSession == InputValue.ZERO) || (scalarProduct(this) == ValidState.VALID)) {
            ret = true;
        }
        // Saved even when the check fails, so the next call compares against this object.
        pre_StartSession = this.StartSession;
        pre_EndSession = this.EndSession;
        return ret;
    }

}
