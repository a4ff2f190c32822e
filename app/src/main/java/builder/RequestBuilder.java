/*
 * Declares a chained builder that produces a SimpleFunctionDescriptor from Kotlin's internal
 * reflection descriptor model. Each with-method takes one descriptor part, such as a
 * DeclarationDescriptor, Modality, DescriptorVisibility, callable Kind, Name or KotlinType, and
 * returns a RequestBuilder. Calls can therefore be strung together before build() yields the
 * function descriptor.
 */
package builder;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface RequestBuilder {
    RequestBuilder withHandler(DeclarationDescriptor owner);

    RequestBuilder withSpec(Modality modality);

    RequestBuilder withFlags(DescriptorVisibility visibility);

    RequestBuilder withOptions(CallableMemberDescriptor.Kind kind);

    RequestBuilder withPermissions(Name name);

    RequestBuilder withCallback(KotlinType type);

    RequestBuilder withAnnotations(Annotations annotations);

    RequestBuilder withFilter(ReceiverParameterDescriptor receiver);

    /**
     * The List is a raw type, so the compiler does not check what it holds.
     */
    RequestBuilder withEntries(List list);

    RequestBuilder asIs();

    RequestBuilder self();

    RequestBuilder current();

    RequestBuilder unchanged();

    RequestBuilder identity();

    RequestBuilder itself();

    SimpleFunctionDescriptor build();
}
