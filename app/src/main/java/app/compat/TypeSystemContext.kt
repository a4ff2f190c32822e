/*
 * Adapts kotlin-reflect's ClassicTypeSystemContext onto a set of abstract, differently named
 * methods that an implementing class supplies. The first overrides map each marker-based query
 * onto one of those methods, often casting a marker argument to TypeProjection. A few queries are
 * built here from other queries, such as isNothing and getArgumentOrNull. The remaining members
 * forward to the library's DefaultImpls and pass this along, so those default bodies call back
 * into this context.
 */
package app.compat

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext.DefaultImpls
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker

/**
 * The type-system members TypeCheckerContext writes under its own names, and the rest of kotlin-reflect's
 * ClassicTypeSystemContext: each member goes to TypeCheckerContext's counterpart or to DefaultImpls.
 */
interface TypeSystemContext : ClassicTypeSystemContext {
    /**
     * These abstract hooks are what the implementing class must provide; several are reached only
     * through the overrides further down.
     */
    fun newCapturedTypeConstructor(capturedType: CapturedTypeMarker): NewCapturedTypeConstructor
    fun unwrapType(type: KotlinTypeMarker): UnwrappedType
    fun getArgument(simpleType: SimpleTypeMarker, index: Int): TypeProjection
    fun simpleTypeOf(simpleType: SimpleTypeMarker): SimpleType
    fun isUnwrappedTypeAccepted(type: UnwrappedType): Boolean
    fun typeConstructorOf(simpleType: SimpleTypeMarker): TypeConstructor
    fun validateSimpleType(simpleType: SimpleTypeMarker)
    fun capturedLowerType(capturedType: CapturedTypeMarker): UnwrappedType?
    fun getArgumentAt(arguments: TypeArgumentListMarker, index: Int): TypeProjection
    fun isStarProjection(receiver: TypeProjection): Boolean
    fun argumentListSize(arguments: TypeArgumentListMarker): Int
    fun isCapturedType(receiver: SimpleTypeMarker): Boolean
    fun recordTypeErrorIfFlexible(receiver: KotlinTypeMarker)
    fun originalType(definitelyNotNull: DefinitelyNotNullTypeMarker): SimpleType
    fun typeParameterDependsOn(parameter: TypeParameterMarker, typeConstructor: TypeConstructorMarker): Boolean
    fun validateTypeArguments(simpleType: SimpleTypeMarker)
    fun getProjectedType(receiver: TypeProjection): UnwrappedType
    fun onConstructorChecked(simpleType: SimpleTypeMarker, typeConstructor: TypeConstructorMarker)
    fun projectionOf(capturedConstructor: CapturedTypeConstructor): TypeProjection
    fun makeNonNullable(type: KotlinTypeMarker): KotlinTypeMarker
    fun getTypeArgument(type: KotlinTypeMarker, index: Int): TypeProjection
    fun upperBoundCount(parameter: TypeParameterMarker): Int
    fun typeConstructorOfType(receiver: KotlinTypeMarker): TypeConstructorMarker
    fun capturedTypeConstructor(capturedType: CapturedTypeMarker): CapturedTypeConstructorMarker
    fun isClassicCapturedType(receiver: CapturedTypeMarker): Boolean

    /**
     * Which typeConstructor overload runs depends on the argument's static type: SimpleTypeMarker
     * goes to typeConstructorOf, CapturedTypeMarker to capturedTypeConstructor, and any other
     * KotlinTypeMarker to typeConstructorOfType.
     */
    override fun typeConstructor(type: SimpleTypeMarker): TypeConstructorMarker = typeConstructorOf(type)
    override fun typeConstructor(type: CapturedTypeMarker): CapturedTypeConstructorMarker = capturedTypeConstructor(type)
    override fun typeConstructor(type: KotlinTypeMarker): TypeConstructorMarker = typeConstructorOfType(type)
    override fun lowerType(type: CapturedTypeMarker): KotlinTypeMarker? = capturedLowerType(type)
    /**
     * get and size read a type-argument list by position through getArgumentAt and
     * argumentListSize.
     */
    override fun get(arguments: TypeArgumentListMarker, index: Int): TypeArgumentMarker = getArgumentAt(arguments, index)
    override fun size(arguments: TypeArgumentListMarker): Int = argumentListSize(arguments)
    override fun original(type: DefinitelyNotNullTypeMarker): SimpleTypeMarker = originalType(type)
    /**
     * The interface allows a null selfConstructor, but the !! turns a null into a
     * NullPointerException before typeParameterDependsOn is reached.
     */
    override fun hasRecursiveBounds(parameter: TypeParameterMarker, selfConstructor: TypeConstructorMarker?): Boolean =
        typeParameterDependsOn(parameter, selfConstructor!!)
    override fun getArgument(type: KotlinTypeMarker, index: Int): TypeArgumentMarker = getTypeArgument(type, index)
    /**
     * The cast selects the TypeProjection overload of isStarProjection rather than this method; an
     * argument of any other marker class throws ClassCastException.
     */
    override fun isStarProjection(argument: TypeArgumentMarker): Boolean = isStarProjection(argument as TypeProjection)
    /**
     * The cast works the same way: only a TypeProjection reaches getProjectedType, and any other
     * argument throws ClassCastException.
     */
    override fun getType(argument: TypeArgumentMarker): KotlinTypeMarker = getProjectedType(argument as TypeProjection)
    override fun isOldCapturedType(type: CapturedTypeMarker): Boolean = isClassicCapturedType(type)
    /**
     * A type that asSimpleType turns into null counts as not captured, because == true maps a null
     * result to false.
     */
    override fun isCapturedType(type: KotlinTypeMarker): Boolean = asSimpleType(type)?.let { isCapturedType(it) } == true
    /**
     * Only a simple type can report that it is marked nullable; for any other marker the answer is
     * false, with no further call.
     */
    override fun isMarkedNullable(type: KotlinTypeMarker): Boolean = type is SimpleTypeMarker && isMarkedNullable(type)
    /**
     * A type counts as Nothing only when its constructor is Nothing's and the type is not
     * nullable, so Nothing? gives false.
     */
    override fun isNothing(type: KotlinTypeMarker): Boolean = isNothingConstructor(typeConstructor(type)) && !isNullableType(type)
    /**
     * A type counts as dynamic only if it is flexible and has a dynamic view; a type that is not
     * flexible stops at the first null and gives false.
     */
    override fun isDynamic(type: KotlinTypeMarker): Boolean = asFlexibleType(type)?.let { asDynamicType(it) } != null
    /**
     * The result is true only when the lower and upper bounds have different constructors; equal
     * constructors give false.
     */
    override fun isFlexibleWithDifferentTypeConstructors(type: KotlinTypeMarker): Boolean =
        typeConstructor(lowerBoundIfFlexible(type)) != typeConstructor(upperBoundIfFlexible(type))
    /**
     * An index outside 0 until the argument count gives null instead of failing, so for two
     * arguments index 2 gives null. The cast sends an in-range index to the KotlinTypeMarker
     * overload, which calls getTypeArgument rather than the SimpleTypeMarker hook.
     */
    override fun getArgumentOrNull(type: SimpleTypeMarker, index: Int): TypeArgumentMarker? =
        if (index in 0 until argumentsCount(type)) getArgument(type as KotlinTypeMarker, index) else null
    /**
     * A definitely-not-null type gives its original type; any other type comes back unchanged.
     */
    override fun originalIfDefinitelyNotNullable(type: SimpleTypeMarker): SimpleTypeMarker =
        asDefinitelyNotNullType(type)?.let { original(it) } ?: type
    /**
     * This always returns null, so no shortcut list of corresponding supertypes is offered.
     */
    override fun fastCorrespondingSupertypes(type: SimpleTypeMarker, constructor: TypeConstructorMarker): List<SimpleTypeMarker>? = null
    /**
     * The one-argument form calls the two-argument override below with preserveAttributes false,
     * and that override uses DefaultImpls.
     */
    override fun makeDefinitelyNotNullOrNotNull(type: KotlinTypeMarker): KotlinTypeMarker = makeDefinitelyNotNullOrNotNull(type, false)

    /**
     * From here on, each member forwards to DefaultImpls together with this, so the library's
     * default bodies run against this context and reach the overrides above and the implementing
     * class's hooks.
     */
    override fun projection(constructor: CapturedTypeConstructorMarker): TypeArgumentMarker = DefaultImpls.projection(this, constructor)
    override fun getVariance(parameter: TypeParameterMarker) = DefaultImpls.getVariance(this, parameter)
    override fun getTypeParameter(constructor: TypeVariableTypeConstructorMarker) = DefaultImpls.getTypeParameter(this, constructor)
    override fun isError(type: KotlinTypeMarker) = DefaultImpls.isError(this, type)
    override fun isStubTypeForBuilderInference(type: SimpleTypeMarker) = DefaultImpls.isStubTypeForBuilderInference(this, type)
    override fun isRawType(type: KotlinTypeMarker) = DefaultImpls.isRawType(this, type)
    override fun isNotNullTypeParameter(type: KotlinTypeMarker) = DefaultImpls.isNotNullTypeParameter(this, type)
    override fun getArguments(type: KotlinTypeMarker) = DefaultImpls.getArguments(this, type)
    override fun getParameters(constructor: TypeConstructorMarker) = DefaultImpls.getParameters(this, constructor)
    override fun getUpperBounds(parameter: TypeParameterMarker) = DefaultImpls.getUpperBounds(this, parameter)
    override fun captureFromArguments(type: SimpleTypeMarker, status: CaptureStatus) = DefaultImpls.captureFromArguments(this, type, status)
    override fun asTypeArgument(type: KotlinTypeMarker) = DefaultImpls.asTypeArgument(this, type)
    override fun isSingleClassifierType(type: SimpleTypeMarker) = DefaultImpls.isSingleClassifierType(this, type)
    override fun withNullability(type: KotlinTypeMarker, nullable: Boolean) = DefaultImpls.withNullability(this, type, nullable)
    override fun makeDefinitelyNotNullOrNotNull(type: KotlinTypeMarker, preserveAttributes: Boolean) =
        DefaultImpls.makeDefinitelyNotNullOrNotNull(this, type, preserveAttributes)
    override fun captureStatus(type: CapturedTypeMarker) = DefaultImpls.captureStatus(this, type)
    override fun isPrimitiveType(type: SimpleTypeMarker) = DefaultImpls.isPrimitiveType(this, type)
    override fun hasAnnotation(type: KotlinTypeMarker, fqName: FqName) = DefaultImpls.hasAnnotation(this, type, fqName)
    override fun getTypeParameterClassifier(constructor: TypeConstructorMarker) = DefaultImpls.getTypeParameterClassifier(this, constructor)
    override fun isInlineClass(constructor: TypeConstructorMarker) = DefaultImpls.isInlineClass(this, constructor)
    override fun getRepresentativeUpperBound(parameter: TypeParameterMarker) = DefaultImpls.getRepresentativeUpperBound(this, parameter)
    override fun getUnsubstitutedUnderlyingType(type: KotlinTypeMarker) = DefaultImpls.getUnsubstitutedUnderlyingType(this, type)
    override fun getPrimitiveType(constructor: TypeConstructorMarker) = DefaultImpls.getPrimitiveType(this, constructor)
    override fun getPrimitiveArrayType(constructor: TypeConstructorMarker) = DefaultImpls.getPrimitiveArrayType(this, constructor)
    override fun isUnderKotlinPackage(constructor: TypeConstructorMarker) = DefaultImpls.isUnderKotlinPackage(this, constructor)
    override fun getClassFqNameUnsafe(constructor: TypeConstructorMarker) = DefaultImpls.getClassFqNameUnsafe(this, constructor)
    override fun substitutionSupertypePolicy(type: SimpleTypeMarker) = DefaultImpls.substitutionSupertypePolicy(this, type)
    override fun isTypeVariableType(type: KotlinTypeMarker) = DefaultImpls.isTypeVariableType(this, type)
    override fun isK2() = DefaultImpls.isK2(this)
}
