<?xml version="1.0" encoding="UTF-8"?>
<PMData>
  <bpa-object-placement-pattern>
    <RULE RuleNumber="1" BPName="BP7" PageSize="4K" SequentialAccess="all" ChangeRate="all" Size="all" Data="false" Index="false" LOB="false" WorkFile="true" Comment="Work files"/>
    <RULE RuleNumber="2" BPName="BP1" PageSize="4K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="false" Comment="All other objects of 4K pages"/>
    <RULE RuleNumber="3" BPName="BP8K1" PageSize="8K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 8K pages"/>
    <RULE RuleNumber="4" BPName="BP16K1" PageSize="16K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 16K pages"/>
    <RULE RuleNumber="5" BPName="BP32K1" PageSize="32K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 32K pages"/>
  </bpa-object-placement-pattern>
</PMData>
