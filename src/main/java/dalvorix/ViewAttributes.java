/*
 * Reads styled XML attributes into public fields. readAttributes obtains the VIEW_ATTRIBUTES
 * TypedArray, walks only the indices actually set, maps each styleable index to a case code
 * through ATTR_TO_FIELD, and reads the value using the field's current value as the default. The
 * array is recycled once the loop ends.
 */
package dalvorix;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class ViewAttributes {
   public int anchor;
   public float alpha;
   public float scale;
   public int count;
   public int margin;
   public int priority;
   public float ratio;
   public int resourceId;
   public String resourceName;
   /**
    * Keys are styleable indices and values are case codes in readAttributes. SparseIntArray
    * returns 0 for a missing key, which falls to the default branch.
    */
   public static final SparseIntArray ATTR_TO_FIELD = new SparseIntArray();

   public final void readAttributes(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.VIEW_ATTRIBUTES);
      // getIndexCount counts only attributes present in attrs or the style, so fields for unset
      // attributes keep their earlier values.
      int indexCount = array.getIndexCount();

      for(int i = 0; i < indexCount; ++i) {
         int index = array.getIndex(i);
         // For example, index 0 maps to code 6 and updates margin, while index 6 maps to 10, the
         // resource case.
         int field = ATTR_TO_FIELD.get(index);
         switch(field) {
            case 1:
               this.scale = array.getFloat(index, this.scale);
               break;
            case 2:
               this.count = array.getInt(index, this.count);
               break;
            case 3:
               TypedValue value = array.peekValue(index);
               // TypedValue type 3 is TYPE_STRING. Any other type is read as an integer index into
               // DelimiterUtils.DELIMITERS.
               if (value.type == 3) {
                  array.getString(index);
               } else {
                  String delimiter = DelimiterUtils.DELIMITERS[array.getInteger(index, 0)];
               }
               break;
            case 4:
               array.getInt(index, 0);
               break;
            case 5:
               this.anchor = TypedArrayReader.readValue(array, index, this.anchor);
               break;
            case 6:
               this.margin = array.getInteger(index, this.margin);
               break;
            case 7:
               this.ratio = array.getFloat(index, this.ratio);
               break;
            case 8:
               this.priority = array.getInteger(index, this.priority);
               break;
            case 9:
               this.alpha = array.getFloat(index, this.alpha);
               break;
            case 10:
               int type = array.peekValue(index).type;
               // Type 1 is TypedValue.TYPE_REFERENCE and goes straight to resourceId; -1 is used
               // when it cannot be resolved.
               if (type == 1) {
                  this.resourceId = array.getResourceId(index, -1);
               } else if (type == 3) {
                  this.resourceName = array.getString(index);
                  // A string is also resolved as a resource id only when it has a '/' after its
                  // first character. "a/b" qualifies, while "/b" does not.
                  if (this.resourceName.indexOf("/") > 0) {
                     this.resourceId = array.getResourceId(index, -1);
                  }
               } else {
                  array.getInteger(index, this.resourceId);
               }
               break;
            default:
               break;
         }
      }

      // A recycled TypedArray must not be touched again, so this call comes after every read.
      array.recycle();
   }

   static {
      // Keys are appended out of order; SparseIntArray.append falls back to a sorted insert when a
      // key is not the largest so far.
      ATTR_TO_FIELD.append(3, 1);
      ATTR_TO_FIELD.append(5, 2);
      ATTR_TO_FIELD.append(9, 3);
      ATTR_TO_FIELD.append(2, 4);
      ATTR_TO_FIELD.append(1, 5);
      ATTR_TO_FIELD.append(0, 6);
      ATTR_TO_FIELD.append(4, 7);
      ATTR_TO_FIELD.append(8, 8);
      ATTR_TO_FIELD.append(7, 9);
      ATTR_TO_FIELD.append(6, 10);
   }
}
