package com.calbedor.bj.zgjyzs.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of beans from XML: one bean of the given class per element named tag, its String
 * fields filled from the element's attributes and from child elements of the same names.
 */
public class XmlParse {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getXmlList(InputStream in, Class<?> clazz, String tag) {
		List list = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Object bean = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (tag.equals(name)) {
						bean = clazz.newInstance();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							setField(bean, parser.getAttributeName(i), parser.getAttributeValue(i));
						}
					} else if (bean != null) {
						setField(bean, name, parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && tag.equals(parser.getName()) && bean != null) {
					list.add(bean);
					bean = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	private void setField(Object bean, String name, String value) {
		try {
			Field field = bean.getClass().getDeclaredField(name);
			if (field.getType() == String.class) {
				field.setAccessible(true);
				field.set(bean, value);
			}
		} catch (NoSuchFieldException e) {
			// not a field of this bean
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
