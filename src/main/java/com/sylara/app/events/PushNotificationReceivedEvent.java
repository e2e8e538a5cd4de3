package com.sylara.app.events;

//Emited when users got push with updateData message which forces to fetch actual data (chats, applications)
public class PushNotificationReceivedEvent {
}
