/*
 * Holds an OAuth error code and description, keeping only three accepted codes and replacing any
 * other with unknown.
 */
package dalvorix;

import java.util.Arrays;
import java.util.HashSet;

public final class OAuthError {
   public static final HashSet VALID_ERRORS = new HashSet(Arrays.asList("invalid_request", "invalid_grant", "unsupported_grant_type"));
   public static final OAuthErrorReader EMPTY_RESPONSE = new OAuthErrorReader();
   public final String error;
   public final String description;

   public OAuthError(String error, String description) {
      // Matching is exact, so null or upper-case codes become unknown.
      if (VALID_ERRORS.contains(error)) {
         this.error = error;
      } else {
         this.error = "unknown";
      }

      this.description = description;
   }
}
