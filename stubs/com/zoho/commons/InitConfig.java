// Stand-in for the live-chat SDK (Mobilisten, not served here): the options passed to
// ZohoSalesIQ.init. The app passes it with its defaults.
package com.zoho.commons;

public class InitConfig {
    public InitConfig() {
    }
}
