/*
 * Collects the tagged components that IOR interceptors add and hands them back as arrays per
 * profile id. Components added for every profile go to one list, and components for one profile go
 * to a per-id list. getComponents joins the two, shared components first, and caches the result
 * per id. Each add drops the cached arrays it affects, so the next getComponents call rebuilds
 * them. The profile and target given at construction are returned as they are, while
 * get_effective_policy always throws NO_IMPLEMENT.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ExtendedIORInfo;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.Profile;
import com.ibm.rmi.corba.LocalObjectImpl;
import com.ibm.rmi.corba.ORB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.Policy;
import org.omg.IOP.TaggedComponent;
import org.omg.PortableInterceptor.IORInfo;

/**
 * This class is the implementation of the IORInfo interface.
 */
public class IORInfoImpl extends LocalObjectImpl implements IORInfo,
		ExtendedIORInfo {
	/**
	 * Components added through add_ior_component; these appear in the array for every profile id.
	 */
	private List allProfiles = new ArrayList();

	/**
	 * Maps an Integer profile id to the List of components added only for that profile.
	 */
	private Map specificProfiles = new HashMap(1);

	private Profile iorProfile;
	private org.omg.CORBA.Object targetObject;

	public IORInfoImpl(ORB the_orb, Profile iorProfile, Object target) {
		super(the_orb);
		this.iorProfile = iorProfile;
		// A target that is not an org.omg.CORBA.Object leaves targetObject null, and getTarget
		// then returns null.
		if (target instanceof org.omg.CORBA.Object){
			targetObject = (org.omg.CORBA.Object) target;			
		}
	}

	// The following methods are unsupported and issue the NO_IMPLEMENT
	// exception: get_effective_policy

	public Policy get_effective_policy(int type) {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"get_effective_policy (int)","type[" + type + "]");
		throw new NO_IMPLEMENT("get_effective_policy  not implemented",
				1330446337, CompletionStatus.COMPLETED_NO);
	}

	// The following methods will invalidate all previously returned
	// profiles.

	public void add_ior_component(TaggedComponent tagged_component) {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_ior_component (TaggedComponent)","tag[" + tagged_component.tag + "]");
		// Stored as the ORB's own TaggedComponent type so getComponents can put it straight into
		// its result array.
		allProfiles.add(new com.ibm.rmi.Profile.TaggedComponent(
				tagged_component.tag, tagged_component.component_data));
		// A shared component changes every profile's array, so the whole cache is dropped rather
		// than a single id.
		returnProfiles.clear();
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_ior_component (TaggedComponent)");
	}

	public void add_ior_component_to_profile(TaggedComponent tagged_component,
			int profile_id) {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_ior_component_to_porfile (TaggedComponent, int)","tag[" + tagged_component.tag + "]","id[" + profile_id + "]");
		// Only profile id 0 is accepted; any other id throws BAD_PARAM before anything is stored,
		// so specificProfiles holds at most the key 0.
		if (profile_id != 0)
			throw new BAD_PARAM("add_ior_component_to_profile invalid ior profile", 1330446365, CompletionStatus.COMPLETED_NO);

		Integer profile = new Integer(profile_id);
		List components = (List) specificProfiles.get(profile);

		if (components == null) {
			components = new ArrayList();
			specificProfiles.put(profile, components);
		}

		components.add(new com.ibm.rmi.Profile.TaggedComponent(
				tagged_component.tag, tagged_component.component_data));
		// Only this profile's cached array is out of date, so only its entry is removed.
		returnProfiles.remove(profile);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_ior_component_to_porfile (TaggedComponent, int)");
	}

	// ExtendedIORInfo methods.

	public com.ibm.CORBA.iiop.Profile getProfile() {
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.entry(4100L,this,"getProfile ()");
		com.ibm.CORBA.iiop.Profile foo = this.iorProfile;
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"getProfile ()");
		return foo;
	};

	public org.omg.CORBA.Object getTarget(){
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.entry(4100L,this,"getTarget ()");
		org.omg.CORBA.Object foo = this.targetObject;
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"getTarget ()");
		return foo;
	};

	// Own methods.

	private Map returnProfiles = new HashMap(1);

	public Profile.TaggedComponent[] getComponents(int profile_id) {
		Integer profile = new Integer(profile_id);
		Profile.TaggedComponent[] components = (Profile.TaggedComponent[]) returnProfiles
				.get(profile);

		if (components == null) {
			List specificTagged = (List) specificProfiles.get(profile);
			int interceptorSize = allProfiles.size();
			int specificSize = specificTagged == null ? 0 : specificTagged
					.size();

			// The array is sized for both lists, so toArray fills it in place with the shared
			// components at indexes 0 to interceptorSize - 1 and returns that same array; for
			// example, 2 shared and 1 specific component give length 3 with the specific one at
			// index 2.
			components = new Profile.TaggedComponent[interceptorSize
					+ specificSize];
			components = (Profile.TaggedComponent[]) allProfiles
					.toArray(components);

			if (specificTagged != null) {
				Profile.TaggedComponent[] specific = (Profile.TaggedComponent[]) specificTagged
						.toArray(new Profile.TaggedComponent[specificSize]);
				System.arraycopy(specific, 0, components, interceptorSize,
						specificSize);
			}

			// Later calls with this id return this same array instance until an add for this id,
			// or any shared add, removes it.
			returnProfiles.put(profile, components);
		}

		return components;
	}
}
