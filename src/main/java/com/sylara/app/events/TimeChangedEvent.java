package com.sylara.app.events;

//Emited when ShowJobs or ShowApplicants mode time countdown is started or resumed
@Deprecated
public class TimeChangedEvent {
}
