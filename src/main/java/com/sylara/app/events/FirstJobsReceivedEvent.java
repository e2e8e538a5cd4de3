package com.sylara.app.events;

//Emited when first outcoming jobs are received.
public class FirstJobsReceivedEvent {
}
