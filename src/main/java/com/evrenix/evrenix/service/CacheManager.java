/*
 * Process-wide cache of CacheBean objects, indexed two ways. Each bean class has one map from id
 * to bean, and each string key maps to a set of ids plus the class of its beans. A lookup goes
 * from key to class to that class's catalog, so one key is expected to hold beans of one class.
 * The latest put sets that class. A bean put several times is shared: its cacheRef counts the
 * puts, and removeBean evicts it only when that count is down to one.
 */
package com.evrenix.evrenix.service;

import com.evrenix.evrenix.bean.CacheBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 缓存管理器，以分类、分组的ID为键名存储、管理缓存对象
 */
public class CacheManager {

	private static CacheManager instance;

	/**
	 * Only these outer maps are wrapped as synchronized. The inner catalogs and id sets are plain
	 * HashMap and HashSet objects.
	 */
	private Map<Class, HashMap<Long, CacheBean>> beansByClass;
	private Map<String, Set<Long>> idsByKey;
	private Map<String, Class> classByKey;

	private CacheManager() {
		beansByClass = Collections.<Class, HashMap<Long, CacheBean>> synchronizedMap(new HashMap<Class, HashMap<Long, CacheBean>>());
		idsByKey = Collections.<String, Set<Long>> synchronizedMap(new HashMap<String, Set<Long>>());
		classByKey = Collections.<String, Class> synchronizedMap(new HashMap<String, Class>());
	}

	public synchronized static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public CacheBean getBean(String key, Long id) {
		CacheBean bean;
		Set<Long> ids = idsByKey.get(key);
		// A bean is returned only when the key lists the id and the key's class catalog still
		// holds it.
		if (ids == null || !ids.contains(id)) {
			bean = null;
		} else {
			HashMap<Long, CacheBean> catalog = beansByClass.get(classByKey.get(key));
			bean = catalog == null ? null : catalog.get(id);
		}
		return bean;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> List<T> getBeans(String key) {
		List<T> beans;
		Set<Long> ids = idsByKey.get(key);
		HashMap<Long, CacheBean> catalog = beansByClass.get(classByKey.get(key));
		if (ids != null) {
			beans = new ArrayList<T>();
			for (Long id : ids) {
				// Ids come in HashSet order, so the list order is not fixed. An id whose bean has
				// left the catalog adds a null entry.
				beans.add((T) catalog.get(id));
			}
		} else {
			beans = new ArrayList<T>();
		}
		return beans;
	}

	public void putBean(String key, CacheBean bean) {
		if (bean != null) {
			// 缓存实体信息
			HashMap<Long, CacheBean> catalog = beansByClass.get(bean.getClass());
			if (catalog == null) {
				catalog = new HashMap<Long, CacheBean>();
				beansByClass.put(bean.getClass(), catalog);
			}
			// Example: putting id 7 under keys A and B leaves cacheRef at 2. The first removeBean
			// lowers it to 1 and keeps the bean, and the second removes it from the catalog.
			CacheBean obj = catalog.get(bean.getId());
			if (obj == null) {
				bean.setCacheRef(1);
			} else {
				bean.setCacheRef(obj.getCacheRef() + 1);
			}
			// The new object replaces any earlier one with the same id and takes over its count
			// plus one.
			catalog.put(bean.getId(), bean);

			// 缓存ID关系
			Set<Long> ids = idsByKey.get(key);
			if (ids == null) {
				ids = new HashSet<Long>();
				idsByKey.put(key, ids);
			}
			// Putting the same id twice under one key still raises cacheRef, but the set holds the
			// id once.
			ids.add(bean.getId());

			// 缓存类关系
			classByKey.put(key, bean.getClass());
		}
	}

	public void putBeans(String key, List<? extends CacheBean> beans) {
		if (beans != null) {
			for (CacheBean bean : beans) {
				putBean(key, bean);
			}
		}
	}

	public CacheBean removeBean(String key, Long id) {
		HashMap<Long, CacheBean> catalog = beansByClass.get(classByKey.get(key));
		CacheBean bean;
		// A key that was never put gives a null catalog, so nothing changes and null is returned.
		if (catalog == null) {
			bean = null;
		} else {
			// 清除缓存ID关系
			Set<Long> ids = idsByKey.get(key);
			if (ids != null) {
				// The id leaves this key's set even when the bean stays cached for other puts.
				ids.remove(id);
			}

			// 清除实体信息: while other puts still count on the bean, only its cacheRef drops
			bean = catalog.get(id);
			if (bean != null && bean.getCacheRef() > 1) {
				bean.setCacheRef(bean.getCacheRef() - 1);
			} else {
				// When cacheRef is 1 or the bean is absent, the catalog entry is removed and
				// returned, which is null if it was absent.
				bean = catalog.remove(id);
			}
		}
		return bean;
	}

}
