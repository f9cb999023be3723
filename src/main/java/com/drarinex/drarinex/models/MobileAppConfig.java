/*
 * Holds a nested configuration tree: for each of three environments (production, staging, alpha),
 * an API endpoint and a list of version strings.
 */
package com.drarinex.drarinex.models;

import java.util.List;

public class MobileAppConfig {

    public InnerEnvironment environment;
  public   class InnerEnvironment {
        public InnerFlavor production;
        public InnerFlavor staging;
        public InnerFlavor alpha;
    }

  public   class InnerFlavor {
        public InnerApi api;
    }

  public   class InnerApi {
        public String endpoint;
        public List<String> version;
    }

}
