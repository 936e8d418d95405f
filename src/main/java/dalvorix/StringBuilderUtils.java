/*
 * Groups unrelated static helpers that share no state. They apply fragment view states to views,
 * map attribute and SVG strings to integer codes, build a tooltip view, split delimited text lines
 * into oil and tire records, read a JSON boolean, concatenate strings with numbers, release
 * resources and name integer codes.
 */
package dalvorix;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.ParseException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import org.xml.sax.Attributes;

public abstract class StringBuilderUtils {
  /**
   * Maps i through ProtoUtil.toState. State 0 detaches the view from its ViewGroup parent, and 1
   * attaches it to the container when it has no ViewGroup parent, then makes it VISIBLE. State 2
   * sets GONE, 3 sets INVISIBLE, and any other state does nothing.
   */
  public static final void applyState(int i, View view, ViewGroup viewGroup) {
    Preconditions2.checkNotNull("view", view);
    Preconditions2.checkNotNull("container", viewGroup);
    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
      Log.v("FragmentManager",
          "SpecialEffectsController: Calling apply state");
    }
    int state = ProtoUtil.toState(i);
    if (state == 0) {
      // Removal uses the view's own parent, which need not be the passed container; a view without
      // a ViewGroup parent is left alone.
      ViewParent parent = view.getParent();
      ViewGroup viewGroup3 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
      if (viewGroup3 != null) {
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
          Log.v("FragmentManager",
              "SpecialEffectsController: Removing view " + view + " from container " + viewGroup3);
        }
        viewGroup3.removeView(view);
        return;
      }
      return;
    } else if (state == 1) {
      if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
        Log.v("FragmentManager",
            "SpecialEffectsController: Setting view " + view + " to VISIBLE");
      }
      ViewParent parent2 = view.getParent();
      if ((parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null) == null) {
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
          Log.v("FragmentManager",
              "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
        }
        viewGroup.addView(view);
      }
      view.setVisibility(0);
      return;
    } else if (state == 2) {
      if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
      }
      view.setVisibility(8);
      return;
    } else if (state == 3) {
      if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
        Log.v("FragmentManager",
            "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
      }
      view.setVisibility(4);
      return;
    } else {
      return;
    }
  }

  /**
   * Both "auto" and "below" map to 3, and no string maps to 1; any string not listed reaches the
   * throw.
   */
  public static final int parsePosition(String str) {
    if ("auto".equals(str)) {
      return 3;
    }
    if ("center".equals(str)) {
      return 2;
    }
    if ("below".equals(str)) {
      return 3;
    }
    if ("below_left".equals(str)) {
      return 4;
    }
    if ("below_right".equals(str)) {
      return 5;
    }
    if ("above".equals(str)) {
      return 6;
    }
    if ("above_left".equals(str)) {
      return 7;
    }
    if ("above_right".equals(str)) {
      return 8;
    }
    if ("left".equals(str)) {
      return 9;
    }
    if ("right".equals(str)) {
      return 10;
    }
    throw new IllegalArgumentException(FuelUtils2.concat("Invalid value for Position: ", str));
  }

  /**
   * Unlike parsePosition, unknown strings and null fall back to 1 instead of throwing.
   */
  public static final int parseTextTransform(String str) {
    if ("uppercase".equals(str)) {
      return 2;
    }
    if ("lowercase".equals(str)) {
      return 3;
    }
    return "capitalize".equals(str) ? 4 : 1;
  }

  /**
   * Wraps a text view in a frame at least 48dp tall. The text view gets 8dp horizontal and 4dp
   * vertical padding, text 1.2 times its default size and the colour from ContextUtils. A
   * ThemedTextView is used only when the unwrapped context is an AndroidContext.
   */
  public static final FrameLayout createTooltipView(Context context, CharSequence text) {
    final int verticalPadding =
        Math.round(DisplayUtils.dpToPx(context, 4.0F));
    final int horizontalPadding =
        Math.round(DisplayUtils.dpToPx(context, 8.0F));
    final TextView view =
        ContextUnwrapper.unwrap(context) instanceof AndroidContext
        ? new ThemedTextView(context, null)
        : new TextView(context);

    view.setTextColor(ContextUtils.getTextColor(context));
    view.setText(text);
    view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

    // Unit 0 is pixels, matching what getTextSize returns, so a 20px default becomes 24px.
    view.setTextSize(0, 1.2f * view.getTextSize());
    FrameLayout frameLayout = new FrameLayout(context);
    frameLayout.setMinimumHeight(Math.round(DisplayUtils.dpToPx(context, 48.0F)));
    // Uses match-parent width and wrap-content height. Gravity 19 combines center-vertical with
    // left, so the text sits vertically centred at the start of the frame.
    FrameLayout.LayoutParams layoutParams
        = new FrameLayout.LayoutParams(-1, -2);
    layoutParams.gravity = 19;

    frameLayout.addView(view, layoutParams);

    return frameLayout;
  }

  /**
   * Expects the fields date, time, oil type, two numbers and optional notes, joined by c. Fewer
   * than five fields throw ArrayIndexOutOfBoundsException. split treats c as a regular expression,
   * so a metacharacter such as '|' does not split literally.
   */
  public static OilEntry parseRecord(
      long j, String str, char c, double d, double d2) throws ParseException {
    String[] dateParts = new String[2];
    String[] split = str.split(Character.toString(c));
    dateParts[0] = split[0];
    dateParts[1] = split[1];
    long parseTime = TimestampParser.parseTime(dateParts);
    OilType parseEnum = (OilType) EnumParser.parseEnum(split[2], OilType.values(),
        OilType.DEFAULT);
    String fifthField = split[4];
    double fourthValue = -1.0d;
    double fifthValue = -1.0d;
    // Commas become decimal points before parsing, and a number that fails to parse stays -1.0
    // without scaling; with d2 = 2, "3,5" gives 7.0.
    try {
      fifthValue = Double.parseDouble(fifthField.replace(',', '.')) * d2;
    } catch (Exception unused) {
    }
    Double valueOf = fifthValue;
    String fourthField = split[3];
    try {
      fourthValue = Double.parseDouble(fourthField.replace(',', '.')) * d;
    } catch (Exception unused) {
    }
    // The sixth field is optional and trimmed; without it the notes are empty.
    String trim = split.length >= 6 ? split[5].trim() : "";
    return new OilEntry(j, parseTime, parseEnum, valueOf, fourthValue, trim);
  }

  /**
   * Expects date, time, a value scaled by d and notes, then three fields for each tire entry of
   * the given kind: season, number and flag. split treats str2 as a regular expression.
   */
  public static final TireRecord parseEnumRecord(long j, FieldKind field,
      String str, String str2, double d) throws ParseException {
    String[] dateParts = new String[2];
    String[] split = str.split(str2);
    dateParts[0] = split[0];
    dateParts[1] = split[1];
    long parseTime = TimestampParser.parseTime(dateParts);
    String valueField = split[2];
    Double valueOf = null;
    try {
      valueOf = Double.parseDouble(valueField.replace(',', '.')) * d;
    } catch (Exception unused) {
    }
    String str3 = split[3];
    EnumMap enumMap
        = new EnumMap(TireEntry.class);
    TireEntry[] entries = TireEntry.forType(field);
    int i = 0;
    // i2 is the season index of the current entry. Entries start at field 4 and take three fields
    // each, so two entries read fields 4–6 and 7–9.
    int i2 = 4;
    while (i < entries.length) {
      TireEntry tireEntry = entries[i];
      int i3 = i2 + 1;
      TireType season;
      try {
        // Any exception here, including a missing field, gives SUMMER. The number field read next
        // is outside a try, so a line cut short at that point throws.
        season = (TireType) EnumParser.parseEnum(split[i2], TireType.values(),
            TireType.DEFAULT);
      } catch (Exception unused) {
        season = TireType.SUMMER;
      }
      String entryField = split[i3];
      Double entryValue = null;
      try {
        // Entry numbers are not scaled by d; an unparseable one stays null.
        entryValue = Double.parseDouble(entryField.replace(',', '.')) * 1.0;
      } catch (Exception unused) {
      }
      boolean flag;
      try {
        // Any non-zero integer sets the flag; a missing or non-numeric field clears it.
        flag = Integer.parseInt(split[i3 + 1]) != 0;
      } catch (Exception unused) {
        flag = false;
      }
      enumMap.put(tireEntry,
          new JaTire(tireEntry, season, entryValue, flag));
      i++;
      i2 = i3 + 2;
    }
    return new TireRecord(j, parseTime, valueOf,
        str3, enumMap);
  }

  /**
   * True only when both the device and the app's target SDK are at least 35.
   */
  public static boolean isEdgeToEdgeEnforced(Activity activity) {
    return Build.VERSION.SDK_INT >= 35
        && activity.getApplication().getApplicationInfo().targetSdkVersion >= 35;
  }

  public static int getLocalNameOrdinal(Attributes attributes, int i) {
    return AttributeParser.fromName(attributes.getLocalName(i)).ordinal();
  }

  /**
   * Advances the parser past the boolean token; on any other token it throws JsonParseException
   * without advancing.
   */
  public static Boolean parseBoolean(JsonParser jSONParser) throws IOException {
    jSONParser.getClass();
    JsonToken token = jSONParser.currentToken();
    boolean z;
    if (token == JsonToken.VALUE_TRUE) {
      z = true;
    } else if (token == JsonToken.VALUE_FALSE) {
      z = false;
    } else {
      throw new JsonParseException(jSONParser,
          "Current token (" + token + ") not of boolean type");
    }
    Boolean valueOf = Boolean.valueOf(z);
    jSONParser.nextToken();
    return valueOf;
  }

  /**
   * Consumes one element from the iterator and returns, rather than throws, a new
   * ClassCastException with no message.
   */
  public static ClassCastException unexpectedElement(Iterator it) {
    Object next = it.next();
    next.getClass();
    return new ClassCastException();
  }

  public static String concatIntAfter(int i, String str) {
    return new StringBuilder(str).append(i).toString();
  }

  public static String concatIntsAround(String str, int i, String str2, int i2) {
    return new StringBuilder(str).append(i).append(str2).append(i2).toString();
  }

  public static String concatThree(String str, String str2, String str3) {
    return new StringBuilder(str).append(str2).append(str3).toString();
  }

  /**
   * Appends into the caller's builder and returns its whole content, not just the appended part.
   */
  public static String appendIntInfix(StringBuilder stringBuilder,
                                      String prefix, int value, String suffix) {
    stringBuilder.append(prefix);
    stringBuilder.append(value);
    stringBuilder.append(suffix);

    return stringBuilder.toString();
  }

  public static String appendTwoInts(StringBuilder stringBuilder,
                                     String prefix, int value, String middle, int value2) {
    stringBuilder.append(prefix);
    stringBuilder.append(value);
    stringBuilder.append(middle);
    stringBuilder.append(value2);

    return stringBuilder.toString();
  }

  /**
   * Maps str to i and str2 to i2; if the two keys are equal, i2 overwrites i.
   */
  public static void putPair(int i, HashMap hashMap, String str, int i2, String str2) {
    hashMap.put(str, Integer.valueOf(i));
    hashMap.put(str2, Integer.valueOf(i2));
  }

  /**
   * The parameter is typed AutoCloseable, so the first branch closes any non-null argument and
   * lets its exception propagate. null matches no branch and throws IllegalArgumentException.
   */
  public static void closeQuietly(AutoCloseable obj) throws Exception {
    if (obj instanceof AutoCloseable) {
      obj.close();
    } else if (obj instanceof ExecutorService) {
      ((ExecutorService) obj).shutdown();
    } else if (obj instanceof TypedArray) {
      ((TypedArray) obj).recycle();
    } else if (obj instanceof MediaMetadataRetriever) {
      ((MediaMetadataRetriever) obj).release();
    } else if (obj instanceof MediaDrm) {
      ((MediaDrm) obj).release();
    } else if (obj instanceof DrmManagerClient) {
      ((DrmManagerClient) obj).release();
    } else if (obj instanceof ContentProviderClient) {
      ((ContentProviderClient) obj).release();
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void appendTwoIntsVoid(StringBuilder sb, String prefix,
                                       int value, String middle, int value2) {
    sb.append(prefix);
    sb.append(value);
    sb.append(middle);
    sb.append(value2);
  }

  public static void appendLongInfix(StringBuilder sb, String prefix,
                                     long value, String suffix) {
    sb.append(prefix);
    sb.append(value);
    sb.append(suffix);
  }

  /**
   * Puts value under key, then extra under extraKey, so extraKey's value wins when the two keys
   * are equal.
   */
  public static void putIntegerPair(HashMap map, String key,
                                    Integer value, int extra, String extraKey) {
    map.put(key, value);
    map.put(extraKey, extra);
  }

  /**
   * Maps 1, 2 and 3 to NONE, ADDING and REMOVING; any other code yields the string "null", not a
   * null reference.
   */
  public static String getOperationName(int op) {
    if (op == 1) return "NONE";
    if (op != 2) {
      return op != 3 ? "null" : "REMOVING";
    } else {
      return "ADDING";
    }
  }

  /**
   * Codes 1 to 4 name REMOVED, VISIBLE, GONE and INVISIBLE; any other code gives "null".
   */
  public static String getVisibilityName(int visibility) {
    if (visibility == 1) return "REMOVED";
    if (visibility != 2) {
      return visibility != 3 ? visibility != 4 ? "null" : "INVISIBLE" : "GONE";
    } else {
      return "VISIBLE";
    }
  }

  /**
   * 1 is ONLINE, 2 is OFFLINE and anything else gives "null".
   */
  public static String getConnectionStateName(int state) {
    if (state == 1) return "ONLINE";
    return state != 2 ? "null" : "OFFLINE";
  }

  /**
   * Matching is exact and case-sensitive. null throws NullPointerException, and an unknown name
   * throws IllegalArgumentException naming the SVG GradientSpread enum.
   */
  public static int parseGradientSpread(String str) {
    if (str != null) {
      if (str.equals("pad")) {
        return 1;
      }
      if (str.equals("reflect")) {
        return 2;
      }
      if (!str.equals("repeat")) {
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + str);
      }
      return 3;
    }
    throw new NullPointerException("Name is null");
  }

  /**
   * Follows the same rules as parseGradientSpread: px through pc are numbered 1 to 8 in order, and
   * "percent" is 9.
   */
  public static int parseUnit(String str) {
    if (str != null) {
      if (str.equals("px")) {
        return 1;
      }
      if (str.equals("em")) {
        return 2;
      }
      if (str.equals("ex")) {
        return 3;
      }
      if (str.equals("in")) {
        return 4;
      }
      if (str.equals("cm")) {
        return 5;
      }
      if (str.equals("mm")) {
        return 6;
      }
      if (str.equals("pt")) {
        return 7;
      }
      if (str.equals("pc")) {
        return 8;
      }
      if (!str.equals("percent")) {
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit." + str);
      }
      return 9;
    }
    throw new NullPointerException("Name is null");
  }
}
