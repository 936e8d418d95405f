/*
 * Holds parallel per-ad arrays of states, media items, times, names and tracks, plus an ad group
 * count. The constructor builds a URI array from the media items. equals and hashCode compare
 * every stored array except that derived URI array, so two holders with equal media items and
 * other fields count as equal.
 */
package dalvorix;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackStateHolder {
   public final String[] names;
   public final MediaItem[] mediaItems;

   /**
    * states, mediaItems and tracks must share one length. Each caller array is kept by reference,
    * not copied, so later writes to it show through in this holder.
    */
   public AdPlaybackStateHolder(int adGroupCount, int[] states, MediaItem[] mediaItems, long[] timesUs, String[] names, AdTrack[] tracks) {
      int length = states.length;
      int mediaItemCount = mediaItems.length;
      Assertions.checkArgument(length == mediaItemCount);
      Assertions.checkArgument(length == tracks.length);
      this.adGroupCount = adGroupCount;
      this.states = states;
      this.mediaItems = mediaItems;
      this.timesUs = timesUs;
      this.uris = new Uri[mediaItemCount];

      for(int i = 0; i < this.uris.length; ++i) {
         MediaItem mediaItem = mediaItems[i];
         Uri uri;
         // A null media item leaves a null entry at the same index in uris, so uris stays aligned
         // with mediaItems.
         if (mediaItem == null) {
            uri = null;
         } else {
            uri = mediaItem.localConfiguration.uri;
         }

         this.uris[i] = uri;
      }

      this.names = names;
      this.tracks = tracks;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && AdPlaybackStateHolder.class == other.getClass()) {
         AdPlaybackStateHolder holder = (AdPlaybackStateHolder)other;
         // uris is left out because it is derived entirely from mediaItems.
         if (this.adGroupCount == holder.adGroupCount && Arrays.equals(this.mediaItems, holder.mediaItems) && Arrays.equals(this.states, holder.states) && Arrays.equals(this.timesUs, holder.timesUs) && Arrays.equals(this.names, holder.names) && Arrays.equals(this.tracks, holder.tracks)) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // 961 is 31² and 29791 is 31³. Each field is therefore folded into the sum at a different
      // power of 31.
      int hash = (this.adGroupCount * 31 - 1) * 961;
      hash = (Arrays.hashCode(this.mediaItems) + hash) * 31;
      hash = (Arrays.hashCode(this.states) + hash) * 31;
      hash = ((Arrays.hashCode(this.timesUs) + hash) * 29791 + Arrays.hashCode(this.names)) * 31;
      return (Arrays.hashCode(this.tracks) + hash) * 31;
   }

   public final int adGroupCount;
   public final int[] states;
   public final Uri[] uris;
   public final AdTrack[] tracks;
   public final long[] timesUs;

   static {
      String prefix = Strings.PREFIX;
      Integer.toString(0, 36);
      Integer.toString(1, 36);
      Integer.toString(2, 36);
      Integer.toString(3, 36);
      Integer.toString(4, 36);
      Integer.toString(5, 36);
      Integer.toString(6, 36);
      Integer.toString(7, 36);
      Integer.toString(8, 36);
      Integer.toString(9, 36);
      Integer.toString(10, 36);
      Integer.toString(11, 36);
   }
}
