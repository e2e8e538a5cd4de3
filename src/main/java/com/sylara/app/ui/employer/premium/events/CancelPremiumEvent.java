/*
 * Holds no fields, so an instance carries only its type as the message.
 */
package com.sylara.app.ui.employer.premium.events;

public class CancelPremiumEvent {

    public CancelPremiumEvent (){

    }
}
