/*
 * Holds one session over a greenDAO database. The constructor copies the shared DaoConfig of each
 * of three DAOs, gives each copy an identity scope of the requested type, builds each DAO on its
 * copy and registers it under its entity class. Because the configs are clones, their identity
 * caches belong to this session and are not shared with other sessions built from the same map.
 * Callers reach the DAOs through the getters, and clearAllIdentityScopes drops cached entities so
 * later loads read rows from the database again.
 */
package com.briletix.weike.greendao;

import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.SearchDataDB;
import com.briletix.weike.bean.TeacherSearchDataDB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig curriculumDaoConfig;
    private final DaoConfig searchDataDaoConfig;
    private final DaoConfig teacherSearchDataDaoConfig;

    private final CurriculumBeanDBDao curriculumBeanDBDao;
    private final SearchDataDBDao searchDataDBDao;
    private final TeacherSearchDataDBDao teacherSearchDataDBDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // get returns null for a DAO class missing from the map, and clone would then throw a
        // NullPointerException, so the map must hold all three DAO classes.
        curriculumDaoConfig =
                daoConfigMap.get(CurriculumBeanDBDao.class).clone();
        curriculumDaoConfig.initIdentityScope(type);

        searchDataDaoConfig =
                daoConfigMap.get(SearchDataDBDao.class).clone();
        searchDataDaoConfig.initIdentityScope(type);

        teacherSearchDataDaoConfig =
                daoConfigMap.get(TeacherSearchDataDBDao.class).clone();
        teacherSearchDataDaoConfig.initIdentityScope(type);

        // Each DAO is built only after initIdentityScope, so it takes the scope just set on its
        // config.
        curriculumBeanDBDao = new CurriculumBeanDBDao(curriculumDaoConfig, this);
        searchDataDBDao = new SearchDataDBDao(searchDataDaoConfig, this);
        teacherSearchDataDBDao = new TeacherSearchDataDBDao(teacherSearchDataDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods, such as
        // insert or delete by object, can find the right DAO.
        registerDao(CurriculumBeanDB.class, curriculumBeanDBDao);
        registerDao(SearchDataDB.class, searchDataDBDao);
        registerDao(TeacherSearchDataDB.class, teacherSearchDataDBDao);
    }

    /**
     * Only cached objects are dropped; rows in the database stay as they are.
     */
    public void clearAllIdentityScopes(){
        curriculumDaoConfig.clearIdentityScope();
        searchDataDaoConfig.clearIdentityScope();
        teacherSearchDataDaoConfig.clearIdentityScope();
    }

    public CurriculumBeanDBDao getCurriculumBeanDBDao() {
        return curriculumBeanDBDao;
    }

    public SearchDataDBDao getSearchDataDBDao() {
        return searchDataDBDao;
    }

    public TeacherSearchDataDBDao getTeacherSearchDataDBDao() {
        return teacherSearchDataDBDao;
    }
}
