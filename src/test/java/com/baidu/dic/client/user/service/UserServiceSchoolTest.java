package com.baidu.dic.client.user.service;

import static org.junit.Assert.assertEquals;

import com.baidu.dic.client.user.model.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** School lookups in word.db's school table. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceSchoolTest {

	@Test
	public void findsSchoolByNameAndByPartOfName() {
		UserService service = new UserService(RuntimeEnvironment.getApplication());
		assertEquals("10003", service.findSchollIdByName("清华大学").getSchoolId());
		List<School> schools = service.findSchoolsByShortName("北京");
		assertEquals(4, schools.size());
		assertEquals("北京大学", schools.get(0).getSchoolName());
	}
}
