/*
 * Fills accessibility node info for a TextInputLayout's field from the layout's current state:
 * typed text, hint, placeholder, error, counter overflow description and counter limit. The node's
 * text follows a fixed precedence, and its traversal follows the label or anchor view. Hint
 * handling splits by Android version: API 26 and later use the native hint properties, while older
 * versions fold the hint into the node text.
 */
package dalvorix;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends DelegateCompat {
   public final TextInputLayout inputLayout;

   public TextInputAccessibilityDelegate(TextInputLayout inputLayout) {
      this.inputLayout = inputLayout;
   }

  public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
      this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
      EditText editText = this.inputLayout.getEditText();
      CharSequence inputText = editText != null ? editText.getText() : null;
      CharSequence hint = this.inputLayout.getHint();
      CharSequence error = this.inputLayout.getError();
      CharSequence placeholder = this.inputLayout.getPlaceholderText();
      int counterMaxLength = this.inputLayout.getCounterMaxLength();
      CharSequence counterOverflowDesc = this.inputLayout.getCounterOverflowDescription();
      boolean showingText = !TextUtils.isEmpty(inputText);
      boolean hasHint = !TextUtils.isEmpty(hint);
      boolean isHintExpanded = this.inputLayout.H0;
      boolean contentInvalid = !TextUtils.isEmpty(error);
      boolean shouldShowError = contentInvalid || !TextUtils.isEmpty(counterOverflowDesc);
      // A missing hint becomes an empty string, so later checks need only TextUtils.isEmpty.
      String hintToAnnounce = hasHint ? hint.toString() : "";
      InputStartLayout startLayout = this.inputLayout.n;
      View labelView = startLayout.labelView;
      // 0 is View.VISIBLE: a visible label view labels this node and is read before it; otherwise
      // traversal follows the anchor view.
      if(labelView.getVisibility() == 0) {
         info.info.setLabelFor(labelView);
         info.info.setTraversalAfter(labelView);
      } else {
         info.info.setTraversalAfter(startLayout.anchorView);
      }
      // Typed text wins. Otherwise the hint is used, with the placeholder appended when
      // isHintExpanded is false. Otherwise the placeholder alone is used.
      if(showingText) {
         info.setText(inputText);
      } else if(!TextUtils.isEmpty(hintToAnnounce)) {
         info.setText(hintToAnnounce);
         if(!isHintExpanded && placeholder != null) {
            info.setText(hintToAnnounce + ", " + placeholder);
         }
      } else if(placeholder != null) {
         info.setText(placeholder);
      }
      if(!TextUtils.isEmpty(hintToAnnounce)) {
         if(Build.VERSION.SDK_INT >= 26) {
            if(Build.VERSION.SDK_INT >= 26) {
               info.info.setHintText(hintToAnnounce);
            }else
            {
               info.info.getExtras().putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.HINT_TEXT_KEY", hintToAnnounce);
            }
            
         } else {
             // Before API 26 the node text set above is replaced: with text "abc" and hint "Name"
             // it becomes "abc, Name", and with no text just "Name".
             info.setText(!showingText?hintToAnnounce:(inputText + ", " + hintToAnnounce));
         }
         
         if(Build.VERSION.SDK_INT >= 26) {
            info.info.setShowingHintText(!showingText);
         } else {
            info.setBooleanProperty(4, !showingText);
         }
      }
      // The limit is reported only when the current text length equals counterMaxLength exactly;
      // otherwise -1 is passed.
      int maxTextLength = inputText == null || inputText.length() != counterMaxLength?-1:counterMaxLength;
      
         info.info.setMaxTextLength(maxTextLength);
      if(shouldShowError) {
         // The error text takes priority over the counter overflow description.
         info.info.setError(contentInvalid?error:counterOverflowDesc);
      }
      
         CounterView counter = this.inputLayout.w.y;
         if(counter != null) {
            info.info.setLabelFor(counter);
         }

         this.inputLayout.o.b().m(info);
   }

   public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onPopulateAccessibilityEvent(host, event);
      
         this.inputLayout.o.b().n(event);
   }
}
