/*
 * Lists the billing product ids, which the test passes upper-cased to
 * PreferencesHelper.getPremiumRequestNumber.
 */
package com.studios.rev.tech.shadowthemesolo.billing;

public class InAppBilling {

    /**
     * Paired by position with R.array.premium_request_number: both keep the same length and order.
     */
    public static String[] product_id = {"premium_request_5", "premium_request_10", "premium_request_20"};
}
