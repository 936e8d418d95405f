/*
 * Reports one ad's lifecycle callbacks to the shared ha3 logger as numeric codes through b. The
 * three lb3 callbacks hold the logger's monitor and pass their argument to logger.b.g only when
 * logger.c is true, then log their own code after releasing it. Click state in adClicked is
 * guarded by this object's lock.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;

public final class AdEventLogger
  implements z34, h34, r24, x24, zza, l44
{
  public final ha3 logger;
  /**
   * Set by the first click and never cleared.
   */
  public boolean adClicked = false;
  
  public AdEventLogger(ha3 logger, ln4 details)
  {
    this.logger = logger;
    // Code 2 is logged for every instance, and 1101 only when details is non-null.
    logger.b(2);
    if (details != null) {
      logger.b(1101);
    }
  }
  
  @Override
  public final synchronized void onAdClicked()
  {
    // The first click logs 7 and each later one logs 8; synchronization keeps two concurrent
    // clicks from both logging 7.
    if (!adClicked)
    {
      logger.b(7);
      adClicked = true;
      return;
    }
    logger.b(8);
  }
  
  @Override
  public final synchronized void u()
  {
    logger.b(6);
  }
  
  @Override
  public final void zzg()
  {
    logger.b(3);
  }
  
  @Override
  public final void g0(lb3 modifier)
  {
    ha3 logger = this.logger;
    synchronized (logger)
    {
      if (logger.c)
      {
        try
        {
          logger.b.g(modifier);
        }
        catch (NullPointerException e)
        {
          // The exception is swallowed after reporting, so 1103 is still logged.
          zzt.zzh().f("AdMobClearcutLogger.modify", e);
        }
      }
    }
    logger.b(1103);
  }
  
  @Override
  public final void q(io3 info) {}
  
  @Override
  public final void zzo()
  {
    logger.b(1109);
  }
  
  @Override
  public final void b0(zze error)
  {
    // Values 1, 2 and 4 to 7 give 101, 102 and 103 to 106, 3 gives 5, and anything else gives 4;
    // for example, 6 logs 105.
    switch (error.zza)
    {
    default: 
      logger.b(4);
      return;
    case 1: 
      logger.b(101);
      return;
    case 2: 
      logger.b(102);
      return;
    case 3: 
      logger.b(5);
      return;
    case 4: 
      logger.b(103);
      return;
    case 5: 
      logger.b(104);
      return;
    case 6: 
      logger.b(105);
      return;
    case 7: 
      logger.b(106);
      return;
    }
  }
  
  @Override
  public final void l(lb3 modifier)
  {
    ha3 logger = this.logger;
    synchronized (logger)
    {
      if (logger.c)
      {
        try
        {
          logger.b.g(modifier);
        }
        catch (NullPointerException e)
        {
          zzt.zzh().f("AdMobClearcutLogger.modify", e);
        }
      }
    }
    logger.b(1104);
  }
  
  @Override
  public final void r0(io4 info)
  {
    // Wraps 17 and info in a c63 for logger.a instead of logging a bare code.
    c63 event = new c63(17, info);
    logger.a(event);
  }
  
  @Override
  public final void x0(lb3 modifier)
  {
    ha3 logger = this.logger;
    synchronized (logger)
    {
      if (logger.c)
      {
        try
        {
          logger.b.g(modifier);
        }
        catch (NullPointerException e)
        {
          zzt.zzh().f("AdMobClearcutLogger.modify", e);
        }
      }
    }
    logger.b(1102);
  }
  
  @Override
  public final void p(boolean enabled)
  {
    int code = enabled ? 1105 : 1106;
    logger.b(code);
  }
  
  @Override
  public final void w(boolean visible)
  {
    int code = visible ? 1107 : 1108;
    logger.b(code);
  }
}
