/*
 * Tagged value whose kind decides which payload counts: objectValue, listValue or none. Three
 * shared instances with kinds 3, 4 and 5 and no payload serve as constants. equals first requires
 * equal kinds, then uses SqlBuilder.kindCategory to decide whether objectValue, listValue or
 * nothing else is compared; hashCode mixes SqlBuilder.kindHash of the kind with both payloads.
 */
package dalvorix;

import java.util.Arrays;

public final class TypedValue2
{

	public int kind;

	public TypedKey objectValue;

	public ValueList listValue;

	public static final TypedValue2 ABSENT;
	public static final TypedValue2 PENDING;
	public static final TypedValue2 READY;

	static
	{
		TypedValue2 a = new TypedValue2();
		a.kind = 3;
		ABSENT = a;
		TypedValue2 p = new TypedValue2();
		p.kind = 4;
		PENDING = p;
		TypedValue2 r = new TypedValue2();
		r.kind = 5;
		READY = r;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (o == null || !(o instanceof TypedValue2))
		{
			return false;
		}
		TypedValue2 other = (TypedValue2) o;
		if (this.kind != other.kind)
		{
			return false;
		}
		switch (SqlBuilder.kindCategory(this.kind))
		{
			case 0:
				return this.objectValue == other.objectValue || this.objectValue.equals(other.objectValue);
			case 1:
				return this.listValue == other.listValue || this.listValue.equals(other.listValue);
			case 2:
			case 3:
			case 4:
				// For categories 2 to 4 the kind alone decides equality, so any two such values of
				// the same kind are equal.
				return true;
			default:
				return false;
		}
	}

	@Override
	public final int hashCode()
	{
		return Arrays.hashCode(new Object[] { SqlBuilder.kindHash(this.kind), this.objectValue, this.listValue });
	}

	@Override
	public final String toString()
	{
		return ToStringHelper.INSTANCE.format(this, false);
	}
}
