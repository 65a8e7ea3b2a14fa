/*
 * Runtime-retained annotation that maps a field, method, local variable or other annotation to a
 * text column: its width, start position or index, data format, decimal places, and the names of
 * enum conversion methods.
 */
package novelty.text.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import novelty.text.annotation.enumerated.EnumDataFormat;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
public @interface MapText {
	int size() default 0;
	
	int startPos() default -1;
	
	int index() default -1;
	
	EnumDataFormat format() default EnumDataFormat.alfaNumeric;
	
	int decimal() default 2;
	
	String nameEnumFuncTo() default "toInt";
	String nameEnumFuncFrom() default "fromInt";
}
