/*
 * Checks that asking DAOFactory for ORACLE yields null instead of a factory.
 */
package com.zs.web.client;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DAOFactoryTest {

    @Test
    public void onlyMysqlHasAFactory() {
        assertNull(DAOFactory.getDAOFactory(DAOFactory.ORACLE));
    }
}
