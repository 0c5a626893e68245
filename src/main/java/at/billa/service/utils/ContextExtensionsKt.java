/*
 * Finds the Activity behind a Context that may be wrapped one or more times, returning null when
 * no Activity sits in the chain.
 */
package at.billa.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextExtensionsKt {
   // Walks down the ContextWrapper chain until an Activity is found.
   public static final Activity getActivity(Context context) {
      while (context != null) {
         if (context instanceof Activity) {
            return (Activity) context;
         }

         // A context that is neither an Activity nor a wrapper ends the search with null.
         if (!(context instanceof ContextWrapper)) {
            return null;
         }

         context = ((ContextWrapper) context).getBaseContext();
      }

      return null;
   }
}
