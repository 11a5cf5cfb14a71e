/*
 * Captures a full generic type at runtime. An anonymous subclass reads its own type argument
 * through reflection, or get wraps a given Type. The type is canonicalized, and the raw class and
 * hash are computed once at construction. As a result, equals and hashCode compare tokens by type.
 */
package app.typeref;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
   final Type type;
   final Class<? super T> rawType;
   final int hashCode;

   /**
    * Must be called from a subclass that fixes T, as in new TypeToken<List<String>>(){}. Otherwise
    * getSuperclassTypeParameter throws.
    */
   protected TypeToken() {
      this.type = getSuperclassTypeParameter(this.getClass());
      this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
      this.hashCode = this.type.hashCode();
   }

   TypeToken(Type type) {
      this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
      this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
      this.hashCode = this.type.hashCode();
   }

   public static <T> TypeToken<T> get(Class<T> type) {
      return new TypeToken<T>(type);
   }

   public static TypeToken<?> get(Type type) {
      return new TypeToken(type);
   }

   static Type getSuperclassTypeParameter(Class<?> subclass) {
      Type superclass = subclass.getGenericSuperclass();
      // A plain Class superclass means the subclass gave no type argument, as in a raw new
      // TypeToken(){}.
      if (superclass instanceof Class) {
         throw new RuntimeException("Missing type parameter.");
      } else {
         ParameterizedType parameterized = (ParameterizedType)superclass;
         return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
      }
   }

   public final Class<? super T> getRawType() {
      return this.rawType;
   }

   public final Type getType() {
      return this.type;
   }

   @Override
   public final boolean equals(Object o) {
      return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
   }

   @Override
   public final int hashCode() {
      return this.hashCode;
   }

   @Override
   public final String toString() {
      return $Gson$Types.typeToString(this.type);
   }
}
