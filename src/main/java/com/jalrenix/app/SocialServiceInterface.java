/*
 * Holds a fixed list of XML resource ids for the dialogs, shared as a constant array.
 */
package com.jalrenix.app;

import com.jalrenix.voice.R;

/**
 * The dialogs (res/xml) that MAssistantService loads at start.
 */
public interface SocialServiceInterface {

  /**
   * As an interface field, this is implicitly public, static and final. The ids keep the listed
   * order, with errors and install_and_update_skills last.
   */
  int[] dialogIds = {
      R.xml.hello, R.xml.alarm_clock, R.xml.widget_setup, R.xml.multiple_pushes, R.xml.services_connect,
      R.xml.notebook_birthdayuser, R.xml.notebook_currentcity, R.xml.notebook_email, R.xml.notebook_genderuser,
      R.xml.notebook_languages, R.xml.notebook_namegirl, R.xml.notebook_nameuser, R.xml.notebook_units,
      R.xml.notebook_update, R.xml.agreement_push, R.xml.email_reminder_push, R.xml.events_push,
      R.xml.learning_push, R.xml.new_city_push, R.xml.nocard_push, R.xml.push_services, R.xml.sn_errors_push,
      R.xml.speech_push, R.xml.versions_pushmostnew, R.xml.versions_pushnew, R.xml.errors,
      R.xml.install_and_update_skills};
}
