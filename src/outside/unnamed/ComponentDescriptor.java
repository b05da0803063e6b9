/*
 * Describes one injectable component: the keys it provides, its dependencies, its scope and type
 * codes, the factory that produces it, and its hosted types. The constructor exposes every set as
 * an unmodifiable view. createInstance builds a descriptor for an existing object with no
 * dependencies. requiredKey and requiredClass wrap a key or class in a dy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDescriptor
{
	public final String name;

	public final Set providedInterfaces;

	public final Set dependencies;

	public final int scope;

	public final int type;

	public final Resolver factory;

	public final Set hostedTypes;

	public ComponentDescriptor(
			String name,
			Set providedTypes,
			Set dependencies,
			int scope,
			int type,
			Resolver factory,
			Set hostedTypes)
	{

		this.name = name;
		// The views wrap the passed sets rather than copying them, so a caller that keeps the
		// originals can still change what these fields show.
		this.providedInterfaces = Collections.unmodifiableSet(providedTypes);
		this.dependencies = Collections.unmodifiableSet(dependencies);
		this.scope = scope;
		this.type = type;
		this.factory = factory;
		this.hostedTypes = Collections.unmodifiableSet(hostedTypes);
	}

	public static dy requiredKey(DependencyKey key)
	{
		return new dy(key);
	}

	public static dy requiredClass(Class clazz)
	{
		return new dy(clazz);
	}

	public static ComponentDescriptor createInstance(Object instance, Class component,
													 Class... interfaces)
	{

		Set<DependencyKey> providedInterfaces = new HashSet();
		Set dependencies = new HashSet();
		Set<Class<? extends Object>> hostedTypes = new HashSet();

		// The concrete component class is always provided, in addition to each listed interface.
		// Duplicates collapse because the keys go into a set.
		providedInterfaces.add(DependencyKey.of(component));
		for (Class i : interfaces)
		{
			// A null entry in interfaces fails here, before any descriptor is built.
			Checks.checkNotNull("Null interface", i);
			providedInterfaces.add(DependencyKey.of(i));
		}

		InstanceFactory factory = new InstanceFactory(1, instance);

		// The result has no name, scope and type 0, empty dependencies, and empty hosted types.
		// The first two sets are passed as fresh copies.
		return new ComponentDescriptor(
				null,
				new HashSet(providedInterfaces),
				new HashSet(dependencies),
				0,
				0,
				factory,
				hostedTypes);
	}

	@Override
	public final String toString()
	{
		// Output looks like Component<[keys]>{0, type=0, deps=[]}. The scope value follows the
		// brace without a label.
		StringBuilder b = new StringBuilder("Component<");
		b.append(Arrays.toString(providedInterfaces.toArray()));
		b.append(">");
		b.append("{");
		b.append(scope);
		b.append(", type=");
		b.append(type);
		b.append(", deps=");
		b.append(Arrays.toString(dependencies.toArray()));
		b.append("}");
		return b.toString();
	}
}
