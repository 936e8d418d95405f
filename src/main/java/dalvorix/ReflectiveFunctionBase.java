/*
 * Function reference that keeps an arity and flags on top of FunctionBase, and compares, hashes
 * and prints itself from its owner, name and signature. asReflective returns this same object, so
 * toString always takes its fallback-text path.
 */
package dalvorix;

public abstract class ReflectiveFunctionBase extends FunctionBase
    implements KFunctionType, KCallable, BaseListenerType
{
    public final int arity;
    public final int flags;

    /**
     * Shortcut for an unbound reference: it passes ElementFactory.NO_RECEIVER as the receiver and
     * 0 as the last argument.
     */
    public ReflectiveFunctionBase(int i, Class ownerClass, String s, String s1, int j)
    {
        this(i, ElementFactory.NO_RECEIVER, ownerClass, s, s1, j, 0);
    }

    @Override
    public final int getArity()
    {
        return arity;
    }

    @Override
    public final KCallable asReflective()
    {
        ReflectionFactory.factory.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        if(obj instanceof ReflectiveFunctionBase)
        {
            ReflectiveFunctionBase other = (ReflectiveFunctionBase)obj;
            // Two references are equal only when name, signature, packed flags, arity, bound
            // receiver and owner all match.
            if(name.equals(other.name) && signature.equals(other.signature) && flags == other.flags && arity == other.arity && StationSets.areEqual(receiver, other.receiver) && getOwner().equals(other.getOwner()))
            {
                return true;
            }
        } else
        if(obj instanceof ReflectiveFunctionBase)
        {
            KCallable kCallable = reflected;
            KCallable kCallable1 = kCallable;
            if(kCallable == null)
            {
                kCallable1 = asReflective();
                reflected = kCallable1;
            }
            return obj.equals(kCallable1);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Hashes only owner, name and signature, a subset of what equals compares, so equal
        // objects always get equal hashes.
        return (getOwner().hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public final String toString()
    {
        KCallable kCallable = reflected;
        KCallable kCallable1 = kCallable;
        if(kCallable == null)
        {
            kCallable1 = asReflective();
            reflected = kCallable1;
        }
        if(kCallable1 != this)
        {
            return kCallable1.toString();
        }
        String as;
        // Constructors carry the name <init> and get their own wording.
        if("<init>".equals(name))
        {
            as = "constructor (Kotlin reflection is not available)";
        } else
        {
            as = StringBuilderUtils.concatThree("function ", name,
                " (Kotlin reflection is not available)");
        }
        return as;
    }

    public ReflectiveFunctionBase(int i, Object boundReceiver, Class ownerClass, String s, String s1,
        int j, int k)
    {
        // j packs two values: its low bit goes to the superclass as a boolean and the remaining
        // bits become flags, so j = 5 gives true and flags = 2.
        super(boundReceiver, ownerClass, s, s1, (j & 1) == 1);
        arity = i;
        flags = j >> 1;
    }
}
