/*
 * Builds a user profile from a Bundle, reading each field once at construction and using a default
 * when a key is missing. Identity rests on id alone, so equals and hashCode ignore the name, token
 * and experience.
 */
package com.sylara.core.models

import android.os.Bundle
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

@Suppress("unused")
@JsonAutoDetect(
  fieldVisibility = JsonAutoDetect.Visibility.ANY,
  getterVisibility = JsonAutoDetect.Visibility.ANY,
  setterVisibility = JsonAutoDetect.Visibility.ANY)
class Profile(bundle: Bundle) {

  @JvmField
  // JS numbers arrive as Int, Long or Double, depending on the converter that made the bundle.
  val id = (bundle.get("id") as? Number)?.toLong() ?: -1L
  @JsonProperty("firstname")
  @SerializedName("firstname")
  val firstName: String = bundle.getString("firstname", "")
  val sessionToken: String = bundle.getString("sessionToken", "")
  /**
   * Missing or unrecognized values fall back to Jobseeker.
   */
  val userExperience = UserExperience.from(bundle.getString("userExperience", ""))
    ?: UserExperience.Jobseeker

  override fun equals(other: Any?): Boolean = when {
    this === other -> {
      true
    }
    // Requires the exact class, so a subclass instance never equals a Profile.
    null != other && Profile::class.java == other.javaClass -> {
      (other as Profile).id == this.id
    }
    else -> false
  }

  /**
   * Folds the high 32 bits into the low ones, so the default id -1 hashes to 0.
   */
  override fun hashCode(): Int {
    val value = this.id
    return (value xor (value ushr 32)).toInt()
  }
}
