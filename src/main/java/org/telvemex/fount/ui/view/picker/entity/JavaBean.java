/*
 * Base for serializable data types that builds a toString listing each field as name=value on its
 * own line. It takes every field declared by the runtime class, private and static ones included,
 * then walks up the superclass chain adding only public and protected fields.
 */
package org.telvemex.fount.ui.view.picker.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.telvemex.library.comm.utils.LogUtil;

public class JavaBean implements Serializable {

	private static final long serialVersionUID = -6111323241670458039L;

	@Override
	public String toString() {
		List<Field> fieldList = new ArrayList<>();
		Class<?> tempClass = this.getClass();
		fieldList.addAll(Arrays.asList(tempClass.getDeclaredFields()));
		// Superclasses contribute only their public and protected fields
		while (tempClass != Object.class) {
			// The loop advances before reading, so its last pass examines Object itself.
			tempClass = tempClass.getSuperclass();
			Field[] fields = tempClass.getDeclaredFields();
			for (Field field : fields) {
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) fieldList.add(field);
			}
		}
		StringBuilder buf = new StringBuilder();
		for (Field field : fieldList.toArray(new Field[fieldList.size()])) {
			String s = field.getName();
			try {
				// A field whose value cannot be read is logged and left out, so the rest of the
				// listing still builds.
				field.setAccessible(true);
				Object value = field.get(this);
				buf.append(s).append("=").append(value).append("\n");
			} catch (IllegalAccessException e) {
				LogUtil.error(e);
			}
		}
		return buf.toString();
	}
}
