/*
 * Static text helpers for the UI: null-tolerant string checks, relative-time and countdown labels
 * built from Joda Period values, distance labels, and spannable styling. Most labels come from
 * string resources read through the App context, and several date labels use the format getters at
 * the end of the class as DateTime patterns. modifyText turns a bracketed section of a string into
 * a styled span, and mediumText and applyTextColor pass through to it. FontSpan draws a span in a
 * font loaded from the assets, and fakes bold or italic when that font lacks them.
 */
package com.sylara.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.Fonts;
import com.sylara.app.utils.date.DateTime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.Period;

@SuppressWarnings("unused")
public final class Strings {

	/**
	 * Two nulls are equal; otherwise equality is decided by secondObj.equals(firstObj), so a null
	 * second argument with a non-null first gives false.
	 */
	public static boolean safeEquals(Object firstObj, Object secondObj) {
		return firstObj == null && secondObj == null
			|| secondObj != null && secondObj.equals(firstObj);
	}

	/**
	 * Two nulls count as a match; exactly one null gives false.
	 */
	public static boolean safeContains(String string, String substring) {
		return string == null && substring == null
			|| string != null && substring != null && string.contains(substring);
	}

	/**
	 * Null becomes the empty string, and surrounding whitespace is trimmed.
	 */
	public static String fromCharSequence(CharSequence charSequence) {
		return wrapText(charSequence).toString().trim();
	}

	private static CharSequence wrapText(CharSequence charSequence) {
		return charSequence == null ? "" : charSequence;
	}

	/**
	 * Null, empty and whitespace-only sequences all count as having no value.
	 */
	public static boolean hasValue(CharSequence charSequence) {
		return charSequence != null && !fromCharSequence(charSequence).trim().isEmpty();
	}

	public static String getTextWithStringParts(int resourceId, Object ... parts) {
		return String.format(getText(resourceId), parts);
	}

	/**
	 * Weeks, months or years since createdAt give a calendar date: short month and day in the
	 * current year, fullFormat otherwise. Under a week it counts down from days to hours to
	 * minutes, e.g. 3 hours ago gives hour_ago with 3. Minutes only show when above the configured
	 * online-status interval; anything shorter is "now".
	 */
	public static String getDateText(DateTime createdAt, String fullFormat) {
		String timeAgo;
		if (createdAt == null) {
			timeAgo = "-";
		} else {
			Period period = new Period(createdAt.getMillis(), DateTime.now().getMillis());
			if (period.getYears() > 0 || period.getMonths() > 0 || period.getWeeks() > 0) {
				if (createdAt.getYear() == DateTime.now().getYear()) {
					timeAgo = createdAt.toString(Strings.getShortMonthAndDayFormat());
				} else {
					timeAgo = createdAt.toString(fullFormat);
				}
			} else if (period.getDays() == 1) {
				timeAgo = getText(R.string.yesterday);
			} else if (period.getDays() > 0) {
				timeAgo = String.format(getText(R.string.day_ago), period.getDays());
			} else if (period.getHours() > 12) {
				timeAgo = String.format(getText(R.string.hour_ago), period.getHours());
			} else if (period.getHours() > 0) {
				timeAgo = String.format(getText(R.string.hour_ago), period.getHours());
			} else if (period.getMinutes() > App.getAppState().getSystemSettings().defaultOnlineStatusInterval) {
				timeAgo = String.format(getText(R.string.minute_ago), period.getMinutes());
			} else {
				timeAgo = Strings.getText(R.string.now);
			}
		}
		return timeAgo;
	}

	@Deprecated
	public static String getExreprienceText(Context context, int exreprience) {
		return (exreprience == 0) ? context.getResources().getString(R.string.experience_no)
								  : (exreprience == 1) ? context.getResources().getString(R.string.experience_2)
										  			   : (exreprience == 2) ? context.getResources().getString(R.string.experience_3)
											   											: context.getResources().getString(R.string.experience_no);
	}

	@Deprecated
	public static String getExreprienceShortText(Context context, int exreprience) {
		return (exreprience == 0) ? context.getResources().getString(R.string.experience_no_short)
				  : (exreprience == 1) ? context.getResources().getString(R.string.experience_2_short)
				  						: (exreprience == 2) ? context.getResources().getString(R.string.experience_3_short)
				  											 : context.getResources().getString(R.string.experience_no_short);
	}

	@Deprecated
	public static String getExperienceRawText(Context context, int experienceParsed) {
		// Negative values mean no parsed experience and give null.
		return experienceParsed >= 0 ? getExreprienceShortText(context, experienceParsed) : null;
	}

	public static String getActiveText(DateTime createdAt) {
		return String.format(Strings.getText(R.string.active), getAgoText(createdAt));
	}

	/**
	 * Buckets coarse spans first: exactly one year, month or week get the "last ..." strings,
	 * larger counts get "N ... ago". Under a week it falls through to getDateText, whose date
	 * branch cannot trigger here, so the result is yesterday, days, hours, minutes or now.
	 */
	public static String getAgoText(DateTime createdAt) {
		String timeAgo;
		if (createdAt == null) {
			timeAgo = "-";
		} else {
			Period period = new Period(createdAt.getMillis(), DateTime.now().getMillis());
			if (period.getYears() == 1) {
				timeAgo = getText(R.string.last_year);
			} else if (period.getYears() > 0) {
				timeAgo = String.format(getText(R.string.year_ago), period.getYears());
			} else if (period.getMonths() == 1) {
				timeAgo = getText(R.string.last_month);
			} else if (period.getMonths() > 0) {
				timeAgo = String.format(getText(R.string.month_ago), period.getMonths());
			} else if (period.getWeeks() == 1) {
				timeAgo = getText(R.string.last_week);
			} else if (period.getWeeks() > 0) {
				timeAgo = String.format(getText(R.string.week_ago), period.getWeeks());
			} else {
				timeAgo = getDateText(createdAt, getDateFormat());
			}
		}
		return timeAgo;
	}

	public static SpannableString mediumText(Context context, String text, int colorIdRes) {
		return modifyText(context, text, Fonts.RockyFontType.Medium, colorIdRes);
	}

	/**
	 * The first '[' to ']' section gets the font and color, and every bracket is removed from the
	 * text. After '[' is dropped, ']' shifts left by one, so its index minus one is the exclusive
	 * end: "a [bc] d" gives start 2, end 4, styling "bc" in "a bc d". A '[' with no later ']'
	 * yields an end below start, and setSpan throws.
	 */
	public static SpannableString modifyText(Context context, String original, Fonts.RockyFontType type, int colorIdRes) {
		SpannableString text;

		int start = original.indexOf('[');
		Typeface typeface = Fonts.get(context, type);
		int color = ContextCompat.getColor(context, colorIdRes);

		if (start < 0) {
			text = new SpannableString(original);
		} else {
			int end = original.indexOf(']') - 1;
			String textString = original.replace("[", "").replace("]", "");
			text = new SpannableString(textString);

			text.setSpan(new RockyTypefaceSpan(typeface), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return text;
	}

	/**
	 * Same bracket rule as the typeface version, but it colors the section and, for proportions
	 * other than 1, scales its size relative to the surrounding text.
	 */
	public static SpannableString modifyText(String original, int colorIdRes, float proportion) {
		SpannableString text;

		int start = original.indexOf('[');
		int color = ContextCompat.getColor(App.getContext(), colorIdRes);

		if (start < 0) {
			text = new SpannableString(original);
		} else {
			int end = original.indexOf(']') - 1;
			String textString = original.replace("[", "").replace("]", "");
			text = new SpannableString(textString);

			text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			if (proportion != 1) {
				text.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}

		return text;
	}

	/**
	 * Negative input gives an empty string. Up to 500 m shows a floor of 0.5 km. Under 100 km
	 * shows one decimal with a '.' separator, e.g. 12345 m gives "12.3". From 100 km on, the value
	 * is rounded and grouped, e.g. 250000 m gives "250 000".
	 */
	public static String getDistanceText(float meters) {
		float km = meters / 1000;

		if (km < 0) {
			return "";
		}

		if (km <= 0.5) {
			return getTextWithStringParts(R.string.distance_km, 0.5);
		} else if (km < 100) {
			return getTextWithStringParts(R.string.distance_km, String.format(Locale.ENGLISH, "%.1f", km));
		} else {
			return getTextWithStringParts(R.string.distance_km, formatLongDistance(km));
		}
	}

	/**
	 * Uses US number formatting, but swaps the grouping separator for a thin space. Rounding to a
	 * whole number drops the fraction before formatting.
	 */
	public static String formatLongDistance(float number) {
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setGroupingSeparator('\u2009');
		formatter.setDecimalFormatSymbols(symbols);
		return formatter.format(Math.round(number));
	}

	/**
	 * Pads the first row with spaces so it reaches the full width, pushing the next word onto a
	 * second row and leaving the first row no wider than maxWidthPx minus the offset. If every
	 * word fits, no padding is added and name is returned unchanged.
	 */
	public static String addFirstRowRightOffset(String name, TextView textView, int rightOffsetDp, int maxWidthPx) {
		String spacebars = "";
		int acceptableRowWidth = maxWidthPx - Appearance.dpToPx(rightOffsetDp);

		StringBuilder stringBuilder = new StringBuilder();

		// Words are rejoined with single spaces, so the prefix length matches a position in name
		// only when words are separated by single spaces.
		for (String part : name.split("\\s")) {
			String currentString = stringBuilder.toString();

			if (!currentString.isEmpty()) {
				part = " " + part;
			}

			currentString += part;
			float newWidth = textView.getPaint().measureText(currentString);

			if (!(newWidth > acceptableRowWidth)) {
				stringBuilder.append(part);
			} else {

				// When even the overflowing candidate is wider than the full row, padding is
				// measured from nothing, giving a whole row of spaces.
				if (newWidth > maxWidthPx) {
					newWidth = 0;
					currentString = "";
				}

				// pad with spaces until the row reaches the full width
				while (newWidth < maxWidthPx) {
					spacebars += " ";
					newWidth = textView.getPaint().measureText(currentString + spacebars);
				}

				break;
			}
		}

		// The fitted prefix is swapped back for the original name, and the padding goes right
		// after that prefix, before the space that precedes the next word.
		int length = stringBuilder.length();
		stringBuilder.replace(0, length, name);
		stringBuilder.insert(length, spacebars);

		return stringBuilder.toString();

	}

	public static String getText(int resourceId) {
		return App.getContext().getResources().getString(resourceId);
	}

	public static String getTextWithStringParts(String textResource, Object ... parts) {
		return String.format(textResource, parts);
	}

	/**
	 * Returns the first argument with non-blank content, unchanged and untrimmed, or "" when there
	 * is none.
	 */
	public static String firstNotEmpty(String ... values) {
		for (String value : values) {
			if (hasValue(value)) {
				return value;
			}
		}

		return "";
	}

	public static String getDaysLeft(long startTime, long endTime, Context context) {
		// Subtracting 1 ms and adding a day rounds up to whole days: exactly 2 days gives 2, and 2
		// days plus 1 ms gives 3. Zero or very small remainders give 1, shown as last_day.
		long timeLeft = endTime - startTime - 1;
		int daysLeft = (int) TimeUnit.MILLISECONDS.toDays(timeLeft) + 1;

		if (daysLeft == 1) {
			return context.getString(R.string.last_day);
		}

		return String.format("%s d", daysLeft);
	}

	/**
	 * Inclusive range a unit's value must fall in to appear in the interval text, with its
	 * localized plural title.
	 */
	static class TimeBounds {
		TimeBounds(long min, long max, long value, String title) {
			this.min = min;
			this.max = max;
			this.value = value;
			this.title = title;
		}

		final long min, max, value;
		final String title;
	}

	/**
	 * Splits the difference into days, hours, minutes and seconds. Units below their minimum are
	 * dropped, so zero days, hours or minutes vanish, while seconds have no lower bound. At most
	 * numPeaces of the kept units are joined, largest first, e.g. 1 d 0 h 5 min 7 s with 2 pieces
	 * gives days and minutes.
	 */
	public static String getTimeIntervalString(long startMilis, long endMilis, Context context, int numPeaces) {
		long diff = endMilis - startMilis;
		TimeUnit milis = TimeUnit.MILLISECONDS;
		Resources res = context.getResources();

		int dd = (int) milis.toDays(diff);
		int hh = (int) milis.toHours(diff) % 24;
		int mm = (int) milis.toMinutes(diff) % 60;
		int ss = (int) milis.toSeconds(diff) % 60;

		FunList<TimeBounds> notEmptyBounds = new FunList<>(new TimeBounds[]{
				new TimeBounds(1, Long.MAX_VALUE, dd, res.getQuantityString(R.plurals.days, dd)),
				new TimeBounds(1, 23, hh, res.getQuantityString(R.plurals.hours, hh)),
				new TimeBounds(1, 59, mm, res.getQuantityString(R.plurals.minutes, mm)),
				new TimeBounds(Long.MIN_VALUE, 59, ss, res.getQuantityString(R.plurals.seconds, ss))
		}).where(b -> b.value >= b.min && b.value <= b.max);

		StringBuilder resultString = new StringBuilder();
		// Capping the count at the number of kept units keeps get(i) within the list.
		FunList<Integer> list = FunList.range(Math.min(numPeaces, notEmptyBounds.size()));
		list.cast(i -> notEmptyBounds.get(i))
			.forEach(b -> resultString.append(String.format("%s %s ", b.value, b.title)));

		return resultString.toString().trim();
	}

	public static CharSequence applyMediumFont(CharSequence text) {
		SpannableString spannableString = new SpannableString(wrapText(text));
		FontSpan fontSpan = new FontSpan("fonts/Roboto-Medium.ttf");
		// EXCLUSIVE_INCLUSIVE lets text inserted at the end of the span also take the medium font.
		spannableString.setSpan(fontSpan, 0, spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spannableString;
	}

	public static CharSequence applyBoldFont(CharSequence text) {
		SpannableString spannableString = new SpannableString(wrapText(text));
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
		return spannableString;
	}

	public static SpannableString applyTextColor(String original, int colorIdRes) {
		// A proportion of 1 means only the color span is applied.
		return modifyText(original, colorIdRes, 1);
	}

	public static SpannableString applyTextAppearance(String text, @StyleRes int textAppearanceRes) {
		SpannableString spannableString = new SpannableString(text);
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(App.getContext(), textAppearanceRes);
		spannableString.setSpan(textAppearanceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * Typeface span that applies a font loaded from the assets.
	 */
	protected static class FontSpan extends TypefaceSpan {

		/**
		 * Rebuilds the span from the asset path written by writeToParcel, reloading the font
		 * rather than carrying it. newArray clamps negative sizes to zero.
		 */
		public static Parcelable.Creator<FontSpan> CREATOR
				= new Parcelable.Creator<FontSpan>() {
					@Override
					public FontSpan createFromParcel(final Parcel source) {
						return new FontSpan(source.readString());
					}

					@Override
					public FontSpan[] newArray(final int size) {
						return new FontSpan[Math.max(size, 0)];
					}
		};

		private final Typeface font;
		private final String type;

		public FontSpan(String type) {
			// The family name passed up is never used, since both paint callbacks below set the
			// asset font directly.
			super("monospace");
			this.type = type;
			this.font = Typeface.createFromAsset(App.getContext().getAssets(), type);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			applyCustomTypeFace(ds, font);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			applyCustomTypeFace(paint, font);
		}

		/**
		 * Fakes any style the paint asked for that the font lacks: a bold paint with a regular
		 * font gives fake = BOLD, turning on fake bold; missing italic is simulated with a -0.25
		 * skew.
		 */
		private void applyCustomTypeFace(Paint paint, Typeface tf) {
			final Typeface old = paint.getTypeface();
			final int oldStyle = old == null ? 0 : old.getStyle();
			final int fake = oldStyle & ~tf.getStyle();
			if ((fake & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}

			if ((fake & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}

			paint.setTypeface(tf);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(type);
		}

	}

	public static String timeLeftToExpirationFromPeriod(Period time) {
		// Days fold into hours; callers build a day-time period, which holds no weeks, months or
		// years. 1 day 2 h 3 min 4 s gives "26:03:04".
		return String.format(Locale.ENGLISH, "%02d:%02d:%02d", time.getDays() * 24 + time.getHours(), time.getMinutes(), time.getSeconds());
	}

	@NonNull
	public static String getDateFormat() {
		return App.get().getResources().getString(R.string.date_format);
	}

	@NonNull
	public static String getTimeFormat() {
		return App.get().getResources().getString(R.string.time_format);
	}

	@NonNull
	public static String getShortWeekdayFormat() {
		return App.get().getResources().getString(R.string.short_weekday);
	}

	@NonNull
	public static String getShortMonthAndDayFormat() {
		return App.get().getResources().getString(R.string.short_month_and_day);
	}

	@NonNull
	public static String getShortMonthAndDayTimeFormat() {
		return App.get().getResources().getString(R.string.short_month_and_day_time);
	}
}
