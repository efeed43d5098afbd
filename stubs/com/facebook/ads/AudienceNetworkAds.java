// Stand-in for Facebook Audience Network's AudienceNetworkAds (an ad service): just the init
// listener and its result, whose message AdInitHandler logs; no ads are fetched.
package com.facebook.ads;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final String message;

        public InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
