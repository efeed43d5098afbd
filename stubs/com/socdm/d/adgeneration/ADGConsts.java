// Stand-in for the AdGeneration constants: the error codes an ad listener is given.
package com.socdm.d.adgeneration;

public class ADGConsts {
    /** Listeners do not retry on ordinals 3-5. */
    public enum ADGErrorCode {
        UNKNOWN, NETWORK_ERROR, RECEIVED_FILLER, NO_AD, NEED_CONNECTION, EXCEED_LIMIT
    }
}
