/*
 * Holds a size request as a kind code plus width and height. fromRequest maps a zzr request to
 * kind 3 when zzd is set, else 2 for zzi, else 0 for zzh, else 1 carrying zzf_2 as width and zzc_2
 * as height. isFinal tests for kind 3.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzr;

public final class SizeSpec {

      public int kind;
      public int width;
      public int height;
      public SizeSpec(int kind, int width, int height) {
          this.kind = kind;
          this.width = width;
          this.height = height;
      }

      /**
       * Unlike the three-argument constructor, this one takes height before width.
       */
      public SizeSpec(int kind, int height, int width, boolean unused3) {
          this.kind = kind;
          this.height = height;
          this.width = width;
    }

      public SizeSpec() {
      }

   public static SizeSpec fromRequest(zzr request) {
      SizeSpec spec;
      if(request.zzd) {
         spec = new SizeSpec(3, 0, 0);
      } else if(request.zzi) {
         spec = new SizeSpec(2, 0, 0);
      } else if(request.zzh) {
    	  spec = new SizeSpec(0, 0, 0);
      } else {
    	  spec = new SizeSpec(1, request.zzf_2, request.zzc_2);
      }
      return spec;
   }

   public boolean isFinal() {
      return this.kind == 3;
   }
}
