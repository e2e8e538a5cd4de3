/*
 * Declares two private argument-key constants, visible only within this file.
 */
package com.sylara.app.ui

private val ARG_PARAM1 = "param1";
private val ARG_PARAM2 = "param2";
